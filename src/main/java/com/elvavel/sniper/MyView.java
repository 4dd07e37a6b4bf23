/*
 * Runs the game on a SurfaceView whose own thread calls loop about every 50 ms. Each frame locks
 * the surface canvas, draws the current screen into a fixed-size offscreen bitmap through a
 * J2ME_Graphics wrapper, and copies that bitmap, horizontally centred, onto the canvas. The static
 * STATE picks both what initImage loads and which paint method draws. Loading is split into one
 * step per frame, driven by loadW. Screens move on through changeState, which frees every image,
 * sprite, enemy and sound and reloads for the new state, or through mix_State, which keeps the
 * loaded assets and only resets touch flags and counters. onTouch only records the last point and
 * the down, move and up flags; each paint method polls them once per frame and clears isTouchUp
 * once it has acted on it. Gameplay shares the five enemies, the zoom offset, bullet, health,
 * timer and score fields among drawGameplay, drawEnemy, checkCollision and moveSensorKeyGame, and
 * the options and progress are kept in SharedPreferences.
 */
package com.elvavel.sniper;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ProfileActivity;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/*
 * Game view that runs its own drawing thread: fields, constructor, surface and thread lifecycle,
 * and the dispatch of drawing by game state.
 *
 * Surface view that drives the game's screens. The image, sprite and sound tables are static, so
 * every instance shares them and whatever an earlier state loaded stays in them.
 *
 * Draws the game screens on a SurfaceView and handles touches. Each paint_ method draws one screen
 * for the current STATE. On-screen buttons react to the last touch point and the touch-move and
 * touch-up flags.
 */
public class MyView extends SurfaceView implements Runnable,SurfaceHolder.Callback, View.OnTouchListener  {

	public final static int ACTION_POINTER_UP = 6;// 多点触摸抬起
	public static final int ACTION_MASK = 255;// 多点触摸
	
	// user preferences
	private static final String sp_lastMission = "lastMission";
	private static final String sp_FinishedNormal = "finished_normal";	
	/**
	 * Name of the preference file that the constructor opens. The two keys above and the
	 * OptionList keys read in readData are all stored in it.
	 */
	private static final String PREFS_NAME = "MyData";
	
	/**
	 * Logical drawing size, which is also the size of _buffer and of every paint method's clip.
	 * The constructor sets it to 480x320, to a 3:2 slice of a wider screen, or to the full size of
	 * a narrower screen.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;


	static int real_ScreenWidth = 0;  			//实际屏幕长度
	static int real_ScreenHeight = 0;			//实际屏幕宽度
	
	/**
	 * Left margin of the centred buffer on the real screen. Game_Paint blits at this x, and
	 * onTouch subtracts it so touch points are in buffer coordinates. For an 800x480 screen, the
	 * width is 1.5*480 = 720 and the margin is (800-720)>>1 = 40.
	 */
	static int adapterOffsetX=0;

	/**
	 * Starts in state 3, the logo screen drawn by paint_Logo_State.
	 * Selects the branch of initImage. Values 101 and 106 to 111 are the loading states handled
	 * there.
	 */
	static int STATE = 3;
	
	static boolean isGamePause = false;

	/**
	 * Offscreen image that every paint method draws into through _graphics. Game_Paint copies it
	 * to the real canvas at the end of each frame.
	 */
	static Bitmap _buffer = null;
	static Canvas bufferCanvas = null;
	static Bitmap _adaptiveBuffer=null;

	private static final int NUM_ANY = 21;
	/**
	 * Image slots filled by initImage. The slot index matches the first argument passed to
	 * readImageStream, and the array name matches the asset file read (IMG1 to IMG4). freeImage
	 * recycles and nulls every slot of all four arrays on changeState, so draw code checks for
	 * null before using a slot.
	 */
	static Bitmap[] mIMG1_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG2_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG3_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG4_Array = new Bitmap[NUM_ANY];

	private static final int NUM_SPRITE = 25;
	/**
	 * Button and overlay sprites built by getSprite in initImage. freeSprite drops them on
	 * changeState.
	 */
	static SpriteX[] sprite_Array = new SpriteX[NUM_SPRITE];
	/**
	 * One sprite per enemy: slot i is wrapped by per01 to per05 in order, so slot 0 belongs to
	 * per01 and slot 4 to per05.
	 */
	static SpriteX[] sprite_enemyArray = new SpriteX[5];

	private static final int NUM_SOUND = 6;
	/**
	 * As initImage fills them, slot 1 holds R.raw.gunshot, 2 holds R.raw.gunload, 3 holds
	 * R.raw.bgmusic2 and 4 holds R.raw.bgmusic. freeSounds stops, releases and nulls them on
	 * changeState.
	 */
	static MediaPlayer[] sounds = new MediaPlayer[NUM_SOUND];
	/**
	 * Static so that the static playAllSounds can fetch a fresh player when it replaces one that
	 * is still playing.
	 */
	private static SoundPlayer sPlayer = null;
	
	/**
	 * Created in the constructor. The static writeDataLastMission uses it, so that method needs a
	 * MyView to have been built first.
	 */
	public static SharedPreferencesHelper sharedPreferencesHelper;
	
	//loading图片
	static int  loadW = 0;	

	/**
	 * Per-screen frame counters: blink and delay timers on the loading, game over, times up and
	 * intro screens, and the page index on the how-to screen. mix_State and changeState zero them,
	 * so every screen starts its timing from 0.
	 */
	static int _count1=0,_count2=0,_count3=0,_count4=0;// dung lam ky thuat tang nhanh

	/**
	 * Cleared together with the counters by mix_State and changeState.
	 */
	static int _state1=0,_state2=0,_state3=0,_state4=0;

	/**
	 * Flags cleared on every state switch by mix_State and changeState.
	 */
	static boolean _istrue1=false;
	static boolean _istrue2=false;
	static boolean _istrue3=false;
	static boolean _istrue4=false;
	static boolean _istrue5=false;

	/**
	 * Cleared with the other per-screen flags on each state switch.
	 */
	static boolean _isScene1=false;
	static boolean _isScene2=false;
	static boolean _isScene3=false;
	static boolean _isScene4=false;
	static boolean _isScene5=false;

	/**
	 * The drawing thread runs while this field still refers to it. It is volatile so that
	 * surfaceDestroyed, running on the UI thread, can end the loop by writing null and the drawing
	 * thread sees the change.
	 */
	volatile Thread mainThread = null;
	/**
	 * While true, Game_Paint calls initImage before drawing. changeState sets it, and the loading
	 * branches of initImage clear it once loadW reaches screenWidth.
	 */
	static boolean isInitImage =true;
	
	/**
	 * Filled from preferences by readData. isMusic gates the background tracks and isSound gates
	 * shot, reload and enemy sounds.
	 */
	public static boolean isMusic = false;// music on/off
	public static boolean isSound = false;
	/**
	 * 0, 1 or 2. It picks the enemy constructor arguments in initImage. Any value other than 0
	 * also turns on the aim shake in moveSensorKeyGame.
	 */
	public static int difficult_level = 0;

	//游戏完成与否
	public static boolean finished_normal = false;

	//游戏坐标缩放倍率
	private static float sw = 0;
	/**
	 * sh pairs with sw: both scale the 480x320 design coordinates to the logical size. A 720x480
	 * logical area gives sw = sh = 1.5, so a design x of 370 becomes 555.
	 */
	private static float sh = 0;
	
	/**
	 * Cleared at the start of every initImage call and set again only on the call that finishes a
	 * loading sequence.
	 */
	static boolean initImageOver = false;

	static boolean _isMoveTouch = false;
	static int _onTouchState = -1;

	//触屏事件
	static float point_X0 = 0;// x down
	static float point_Y0 = 0;// y down
	/**
	 * Grab offsets cached by getMoveTouchX and getMoveTouchY. Zero means not yet set.
	 */
	static int point_dstw0 = 0;
	static int point_dsth0 = 0;

	/**
	 * Set and cleared by onTouch on the UI thread and read by the paint methods on the drawing
	 * thread. Consumers clear isTouchUp, and some clear isTouchDown, once they act, so that one
	 * release or press is handled only once.
	 */
	private static boolean isTouchDown = false;
	private static boolean isTouchMove = false;
	private static boolean isTouchUp = false;
	/**
	 * True while gameplay shows the magnified scene with the aim mask. A tap in the normal view
	 * sets it, and a tap outside the fire button area clears it.
	 */
	private static boolean isZoom = false;

	/**
	 * The current mission's scene scaled to zoomedStateImage_W x zoomedStateImage_H, built at
	 * loading step 160 and drawn at zoomedStateImage_X/Y while zoomed.
	 */
	private static Bitmap zoomedStateImage = null;
	/**
	 * Top-left of the zoomed image in buffer coordinates. It is usually negative, since the image
	 * is larger than the screen, and moveSensorKeyGame keeps it within its bounds.
	 */
	public static int zoomedStateImage_X = 0;
	public static int zoomedStateImage_Y = 0;
	/**
	 * Size of the zoomed image: 1200x800 in design units, scaled by sw and sh in initCoordinates.
	 */
	private static int zoomedStateImage_W = 0;
	private static int zoomedStateImage_H = 0;
	/**
	 * Size of the unzoomed scene, cached the first time the player zooms. From then on it gives
	 * the zoom factor.
	 */
	private static int srcStateImage_W = 0;
	private static int srcStateImage_H = 0;
	/**
	 * Centre of the zoomed image, cached with the source size the first time the player zooms.
	 */
	private static int zoomedStateImage_centerX = 0;
	private static int zoomedStateImage_centerY = 0;
	
	/**
	 * last_mission is the gameplay state (112 to 117) entered from the loading screen.
	 * last_missionLoading is the loading state (106 to 111) of the current mission. The latter is
	 * saved to preferences so that Continue can start that mission again.
	 */
	public static int last_mission = 0;
	public static int last_missionLoading = 0;
	
	// controller
	private static float base_X = 0;
	/**
	 * Tilt baselines. moveSensorKeyGame stores the first sensorY reading in base_X, the first
	 * sensorX reading in base_Y, and sensorZ in base_Z. Zero means no baseline yet, so leaving the
	 * zoom and gameplay_Reset set them back to zero to recalibrate.
	 */
	private static float base_Y = 0;
	private static float base_Z = 0;
	private static float speedY = 0;
	private static float speedX = 0;
	/**
	 * Current tilt directions. A direction stays set until the reading returns inside the
	 * threshold band around its baseline.
	 */
	private static boolean isSensorUp = false;
	private static boolean isSensorDown = false;
	private static boolean isSensorLeft = false;
	private static boolean isSensorRight = false;
	
	// aim shake
	private static boolean aimShake = false;
	/**
	 * Aim shake state: the absolute offsets around which the view sways, frame counters that slow
	 * the sway to every second call, the random amplitude, and the direction flags.
	 */
	private static int aimShake_X = 0;
	private static int aimShake_Y = 0;
	private static int aimShake_X_Count = 0;
	private static int aimShake_Y_Count = 0;
	private static int aimShake_distance_X = 0;
	private static int aimShake_distance_Y = 0;
	private static boolean aimShake_Change_X = false;
	private static boolean aimShake_Change_Y = false;
	
	/**
	 * Running score across missions. Result screens add each mission's shot score and bonuses to
	 * it once, and clearScore(true) zeroes it.
	 */
	private static int total_score = 0;

	/**
	 * Where the blood image is drawn, computed once per hit by showBlood.
	 */
	private int bloodX;
	private int bloodY;
	/**
	 * Built once in initDialog and reused for both success and failure messages from
	 * ScoreSubmitObserver.
	 */
	private AlertDialog confirmDialog;
	ISniperActivity context = null;
	/**
	 * One fire player and one death player per enemy, so that sounds from different enemies can
	 * overlap. initImage creates them at loading step 200 and hands them to per01 to per05.
	 */
	private MediaPlayer[] personSnd_fire = new MediaPlayer[5];
	private MediaPlayer[] personSnd_death = new MediaPlayer[5];
	/**
	 * Offset added to the blit position in Game_Paint for gameplay states, giving the screen a
	 * kick after each shot. isShake is true while the sequence runs.
	 */
	private int shakeX = 0;
	private int shakeY = 0;
	private boolean isShake = false;
	/**
	 * Loaded at gameplay loading step 40 and drawn by showBlood on a hit.
	 */
	private Bitmap bloodBigImg = null;
	private Bitmap moregamesImg = null;
	private Bitmap optionImg = null;// bitmap option in mainmenu
	// mission timing
	private long missionStartTime = 0L;
	/**
	 * missionStartTime is set on the first gameplay frame. gameplayTime is the time left. The two
	 * waiting fields measure how long the pause screen was shown so that drawTime can move the
	 * start time forward by that amount.
	 */
	private long gameplayTime = 0L;
	private long missionWaitingTime = 0L;
	private long missionWaitingStartTime = 0L;
	/**
	 * Mission length in milliseconds: 99000 ms is 99 seconds.
	 */
	private long missionTime = 99000L;
	//for times up
	private int lastTime = 0;
	// health
	private boolean[] health = new boolean[5];
	/**
	 * Index of the next heart to lose. It starts at 4 (five hearts), and checkHealth moves it down
	 * toward 0.
	 */
	private int healthID = 4;
	/**
	 * One flag per bullet position 0 to 5. Only the current bulletState entry is ever set true, by
	 * resetBullets or when the 15-frame cooldown ends.
	 */
	private boolean[] available_bullet = new boolean[6];
	/**
	 * Frames since the last shot. drawGameplay counts it up to 15 and uses its value to time the
	 * screen kick and the reload sound.
	 */
	private int availableCount = 0;
	/**
	 * Index of the chambered bullet. It wraps from 5 back to 0 after a shot, and the bullet column
	 * draws 6 - bulletState rounds.
	 */
	private int bulletState = 0;
	/**
	 * Set by a fire button press and consumed later in the same drawGameplay call.
	 */
	private boolean bulletFire = false;
	// for submit score
	private boolean isSubmit = false;
	/**
	 * isSubmit is true while the submit thread runs, which hides the result buttons.
	 * isSubmitSuccess decides whether the dialog's ok button moves on to the next mission.
	 */
	private boolean isSubmitSuccess = false;
	/**
	 * Ensures the result screen adds its bonuses to total_score only once, although it redraws
	 * every frame. changeState clears it.
	 */
	private boolean is_total = false;
	/**
	 * Lets showBlood draw once per hit. drawGameplay clears it and sets it again for each person
	 * hit.
	 */
	private boolean isInitBlood = false;
	/**
	 * Person index (0 to 4, meaning per01 to per05) shown in each of the three on-screen slots. -1
	 * means unassigned, and initEnemy picks three distinct values.
	 */
	private int[] personID = new int[3];
	/**
	 * True while a slot waits to receive a new person after its previous one was killed.
	 * drawPerson1/2/3 skip drawing a slot in that case.
	 */
	private boolean[] initPerson = new boolean[3];
	/**
	 * Reroll timers for waiting slots: the first is the 30-call timer, the second the 40-call
	 * timer used by drawPerson1/2/3.
	 */
	private int[] initDrawPersonCount = new int[3];
	private int[] initDrawPersonCount2 = new int[3];
	/**
	 * Person index that a slot last had hit. The 30-call reroll avoids choosing it again.
	 */
	private int[] cur_PersonID = new int[3];
	/**
	 * Set on a hit so that checkCollision adds points exactly once for that slot.
	 */
	private boolean[] isCalcScore = new boolean[3];
	/**
	 * initPersonCount is the respawn delay per person (20 calls). personDeadCount is the death
	 * sequence length per person (30 calls).
	 */
	private int[] initPersonCount = new int[5];
	private int[] personDeadCount = new int[5];
	/**
	 * When true, the next initEnemy call rolls fresh slot ids. freeEnemyID sets it on every
	 * changeState.
	 */
	private boolean isInitEnemy = false;
	/**
	 * The five enemies of the current mission, built at loading step 120 and nulled by freeEnemy.
	 */
	PersonAll per01 = null;
	PersonAll per02 = null;
	PersonAll per03 = null;
	PersonAll per04 = null;
	PersonAll per05 = null;
	/**
	 * enemy_number counts kills, each counted when a person's death sequence starts.
	 * enemy_number_count is the delay before the mission ends. enemy_max is the kill target, set
	 * to 20 by every mission.
	 */
	private int enemy_number = 0;
	private int enemy_number_count = 0;
	private int enemy_max = 0;
	/**
	 * shot_score is this mission's points from hits. display_score is the number shown in the HUD,
	 * which starts from total_score on missions after the first. The five ints below hold its
	 * decimal digits as computed by calcScore.
	 */
	private int shot_score = 0;
	private int display_score = 0;
	/**
	 * calcScore stores display_score's digits here from the ten-thousands place down to the units,
	 * for example 12345 gives 1, 2, 3, 4, 5.
	 */
	private int wan = 0;
	private int qian = 0;
	private int bai = 0;
	private int shi = 0;
	private int ge = 0;
	/**
	 * Cumulative total_score recorded when each mission's result is shown. Slot endofgame_score_id
	 * is 0 for loading state 106 through 5 for 111, and the summary lists all six.
	 */
	private int[] endofgame_score = new int[6];
	private int endofgame_score_id = 0;
	/**
	 * Reveal widths, one per text line, used by drawText in mission mode. textLines_id is the line
	 * currently being uncovered.
	 */
	private int[] textLines_X = new int[4];
	private int textLines_id = 0;
	SurfaceHolder holder;
	
	/**
	 * Builds the logical screen, buffer and dialog, then loads the options. Drawing does not begin
	 * until surfaceCreated starts the thread.
	 */
	public MyView(ISniperActivity context, int destSW, int destSH, SoundPlayer sPlayer) {
		super(context);


		real_ScreenWidth = destSW;
		real_ScreenHeight = destSH;

	    // Design size. Every coordinate in the paint code is written for 480x320 and multiplied by
	    // sw and sh.
	    screenWidth = 480;
	    screenHeight = 320;    	    

		// Example: a real 854x480 screen gives 720x480 with a 67-pixel margin and sw = sh = 1.5.
		// If 1.5*height exceeds the real width, for instance 800x600, the width becomes 900 and
		// the margin is -50, so the buffer is shifted left. A width of exactly 480 keeps 480x320
		// whatever the real height.
		if(real_ScreenWidth > screenWidth){
			// wider screens keep a 3:2 area centred horizontally
		  screenWidth =(int)(1.5f*real_ScreenHeight);
		  screenHeight = real_ScreenHeight;
			adapterOffsetX=(real_ScreenWidth-screenWidth)>>1;

		}else if(real_ScreenWidth < screenWidth){// For resolutions narrower than 480
			screenWidth = real_ScreenWidth;
			screenHeight = real_ScreenHeight;
		}
		
		//获得放大倍数 Zoom Factor
		sw = screenWidth/480.0f;
		sh = screenHeight/320.0f;				
		// view sufaceHolder
		holder = this.getHolder();
		// Registering the callback makes surfaceCreated start the drawing thread once the surface
		// exists.
		holder.addCallback(this);

		this.context = context;
		setOnTouchListener(this);

		// The buffer must exist before any draw, and it takes the logical size computed above.
		initImageBuffer(screenWidth, screenHeight);

		// Needs sw and sh, so it must come after the scale factors are computed.
		initCoordinates(screenWidth, screenHeight, sw, sh);
		
		initFillPaint();
		
		// Creates the AlertDialog with this view's activity, which is why it runs after context is
		// assigned.
		initDialog();
			
		// Replaces the static player source shared by all instances, including the static
		// playAllSounds.
		MyView.sPlayer = sPlayer;
		
		//load from preference
		sharedPreferencesHelper = new SharedPreferencesHelper(MyView.this.getContext(), PREFS_NAME);

		// Runs last so that isMusic, isSound, difficulty and the saved mission are known before
		// the first frame loads anything.
		readData(sharedPreferencesHelper);
	}
	
	/**
	 * Exposes the static STATE so that the activity can decide how to treat keys or pausing for
	 * the current screen.
	 */
	public int getGameState()
	{
		return MyView.STATE;
	}
	



	/**
	 * Size changes are ignored. The buffer and scale factors keep the values the constructor
	 * computed.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	/**
	 * Starts the frame loop once the canvas can be locked. start does nothing if a loop thread is
	 * still referenced.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		start();
	}

	/**
	 * Clearing the reference ends run after the frame in progress. This method does not wait for
	 * that thread to finish.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mainThread = null;
	}


	
	/**
	 * Sets the zoomed scene size to 2.5 times the 480x320 design area in each direction: 1200x800
	 * at sw = sh = 1, or 1800x1200 at 1.5.
	 */
	private void initCoordinates(int screenW, int screenH, float sw, float sh) {

		zoomedStateImage_W = (int)(1200*sw);
		zoomedStateImage_H = (int)(800*sh);	
		
		initGameplayCoordinates(sw, sh);
	}
	
	/**
	 * Puts the zoomed scene back at the origin. drawGameplay calls it when leaving the zoom, and
	 * gameplay_Reset calls it at the start of each mission.
	 */
	private void initGameplayCoordinates(float sw, float sh) {
		
		zoomedStateImage_X = 0;
		zoomedStateImage_Y = 0;
		
	}	
	
	/**
	 * Black fill used by Game_Paint to blank the whole real screen each frame, so the margins
	 * around the centred buffer stay black.
	 */
	private void initFillPaint() {

		fillPaint = new Paint();// new
		fillPaint.setColor(Color.BLACK);

		fillPaint.setStyle(Paint.Style.FILL);

	}



	/**
	 * Creates a thread only when none is referenced, for instance on the first surfaceCreated or
	 * after surfaceDestroyed cleared the field.
	 */
	void start() {
		


		// Example: if surfaceCreated fires again before the old loop has noticed the null, the old
		// thread sees it is no longer mainThread and stops, while the new one takes over.
		if (mainThread == null) {
			mainThread = new Thread(this);
			mainThread.start();
		}

	}
	
	
	// Main thread: keeps running the frame loop
	@Override
	public void run() {
		

		// The loop ends once surfaceDestroyed clears mainThread; surfaceCreated starts a new one.
		while (mainThread == Thread.currentThread()) {
			loop();
		}
	}
	
	
	/**
	 * Paces frames to at least 50 ms each, at most 20 per second. It draws first and then spins
	 * until the deadline. A frame slower than 50 ms, such as a loading step with its 200 ms useGc
	 * sleep, lets the next frame start at once.
	 */
	private void loop() {

		// The deadline is taken before drawing, so drawing time counts toward the 50 ms.
		long lTick = System.currentTimeMillis();

		lTick += 50;// frame period in ms

		Canvas canvas = null;
		try {

			// 锁定整个画布，在内存要求比较高的情况下，建议参数不要为null
			canvas = holder.lockCanvas(null);//
				
			// Holds the holder's lock during drawing, so other code that synchronizes on the
			// holder cannot run in the middle of a frame.
			synchronized (holder) {
				
				draw(canvas);

			}
		} catch (Exception ex) {
			// A failing frame is logged and the loop goes on with the next frame. The finally
			// block still posts the canvas.
			Log.d("RUN:", ex.toString());
			System.out.println("error:" + ex.toString());
		} finally {
			// lockCanvas can return null when the surface is not ready, so the canvas is posted
			// only if one was actually locked.
			if (canvas != null) {
				// 并且把绘图后信息提交给surfaceview,重新显示surface
				holder.unlockCanvasAndPost(canvas);
			}
		}

		// Busy-waits with yield instead of sleeping until the 50 ms deadline passes.
		while (System.currentTimeMillis() < lTick) {
			Thread.yield();
		}
	}
	
	/**
	 * Wraps _buffer and bufferCanvas. It is made on the first draw and reused for the life of the
	 * view.
	 */
	J2ME_Graphics _graphics = null;



	/**
	 * Called by loop with the locked surface canvas. Exceptions thrown while painting are logged
	 * and swallowed, so a single bad frame does not stop the loop.
	 */
	@Override
	public void draw(Canvas canvas) {

		try {

		// Created lazily because the buffer is static and is already set up by the constructor by
		// the time the first frame arrives.
		if(_graphics == null){
			_graphics = new J2ME_Graphics(_buffer, bufferCanvas);
		}
		Game_Paint(_graphics,canvas);
		}	catch (Exception ex) {
			Log.d("RUN:", ex.toString());
		}
	}

	/**
	 * Allocates the full-colour offscreen bitmap that every frame is painted into, at the logical
	 * size, for example 480x320.
	 */
	private void initImageBuffer(int width, int height) {
		
		// ARGB_8888 uses 4 bytes per pixel, so 480x320 takes 614400 bytes.
		_buffer = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		
		bufferCanvas = new Canvas();
		bufferCanvas.setBitmap(_buffer);
	
	}
	

	
	/**
	 * Created by initFillPaint in the constructor, before the first frame uses it.
	 */
	private Paint fillPaint = null;

	/**
	 * Per frame: run one loading step if needed, blank the real screen, blank the buffer, let the
	 * state's method paint the buffer, then copy the buffer to the canvas at the margin. For
	 * gameplay states 112 to 117 the copy position is moved by shakeX and shakeY.
	 */
	private void Game_Paint(J2ME_Graphics graphics, Canvas canvas) {
		
		// For non-loading states initImage does nothing visible and the flag is cleared at once.
		if (isInitImage) {

			// Loading states 101 and 106 to 111 stay flagged here, so initImage runs one step per
			// frame until it clears isInitImage itself at loadW >= screenWidth.
			initImage();

			// loading states keep reloading images
			if(STATE != 101 
					&& STATE != 106 
					&& STATE != 107 
					&& STATE != 108 
					&& STATE != 109 
					&& STATE != 110
					&& STATE != 111)
				isInitImage = false;
		}
		
		//分辨率太低 or太高，补黑边。
		canvas.clipRect(0, 0, real_ScreenWidth, real_ScreenHeight);
		// Blanks the whole real screen so that the margins outside the buffer are black.
		canvas.drawRect(0, 0, real_ScreenWidth, real_ScreenHeight, fillPaint);
	
		// Resets clip and background of the buffer, since the previous frame may have left a
		// smaller clip.
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);

		//state machine
		switch (STATE) {
			// By the methods called: 3 logo, 4 main menu, 100 how to play, 101 menu loading, 102
			// result, 103 times up, 104 game over, 105 continue, 106 to 111 mission loading, 112
			// to 117 missions, 118 summary, 119 discard prompt, 120 intro, 121 pause menu.
			case 3:
				paint_Logo_State(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 4:
				paint_MainMenu_State(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 100:
				paint_MainMenu_Howtoplay_State(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 101:
				paint_MainMenu_Loading_State(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 102:
				paint_Gameplay_Result(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 103:
				paint_Gameplay_TimesUP(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 104:
				paint_Gameplay_GameOver(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 105:
				paint_Gameplay_Continue(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 106:
				paint_Gameplay_Loading_State(graphics, 106);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
				
			case 107:
				paint_Gameplay_Loading_State(graphics, 107);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
			case 108:
				paint_Gameplay_Loading_State(graphics, 108);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
			case 109:
				paint_Gameplay_Loading_State(graphics, 109);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
			case 110:
				paint_Gameplay_Loading_State(graphics, 110);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
			case 111:
				paint_Gameplay_Loading_State(graphics, 111);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);				
				break;
				
			// Mission states pass their unzoomed scene image. The clip is widened by the shake
			// offset so that the moved buffer is not cut off. With sw = 1 and shakeX = 4, the
			// buffer is drawn 4 pixels to the right of the margin.
			case 112:
				drawGameplay(graphics, mIMG2_Array[9]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);	
				break;
			case 113:
				drawGameplay(graphics, mIMG2_Array[11]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);
				break;
				
			case 114:
				drawGameplay(graphics, mIMG3_Array[8]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);
				break;
			case 115:
				drawGameplay(graphics, mIMG3_Array[0]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);
				break;
			case 116:
				drawGameplay(graphics, mIMG3_Array[1]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);
				break;
				
			case 117:
				drawGameplay(graphics, mIMG4_Array[8]);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX+shakeX,screenHeight+shakeY);
				canvas.drawBitmap(_buffer, adapterOffsetX+shakeX, shakeY, null);
				break;
				
			case 118:
				paint_Gameplay_Summary(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 119:
				paint_Gameplay_YesNO(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 120:
				drawIntro(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;
			case 121:
				paint_Gameplay_InGameMenu(graphics);
				//centralised
				canvas.clipRect(adapterOffsetX, 0,screenWidth+adapterOffsetX,screenHeight);
				canvas.drawBitmap(_buffer, adapterOffsetX, 0, null);
				break;

			// Any other STATE value leaves the black frame, and the buffer is not copied.
			default:
				break;
		}
		


	}

	// Loads resources for the current state step by step; loadW advances the loading bar.
	public void initImage()
	{		
		// Cleared at the start so that only the call that completes loading leaves it true.
		if(initImageOver)initImageOver = false;
		
		switch(STATE)
		{
		// Menu loading. The null check on slot 16 detects the first call after changeState freed
		// everything, so the one-time setup below runs once per visit.
		case 101:
			// Example sequence at screenWidth 480: frame 1 runs this block and step 40, then steps
			// 80, 120, 160 and 200 follow, and from 240 to 480 only the bar advances, giving 12
			// frames in all.
			if(mIMG1_Array[16] == null)
			{
				// Arguments are the slot, the byte offset of the image's length header inside the
				// asset file, and the asset file name.
				mIMG1_Array[16] = readImageStream(16, 666302, "IMG1");
				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				clearScore(true);
				
				for(int i = 0; i < endofgame_score.length; i++)endofgame_score[i] = 0;
				
				endofgame_score_id = 0;
				
				// Turns ads on for the menu. The activity is passed to runOnUiThread as the
				// Runnable, so its run method applies the change on the UI thread.
				ISniperActivity.enableADS(true);
				context.runOnUiThread(context);
			}

			// Advances the bar by 40 and loads whatever is assigned to the new value. Steps past
			// 200 load nothing and only move the bar.
			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG1_Array[3] = readImageStream(3, 133253, "IMG1");				
				sprite_Array[4] = getSprite(4, "bt_story", mIMG1_Array[3], true);
				
				mIMG1_Array[4] = readImageStream(4, 170549, "IMG1");				
				sprite_Array[3] = getSprite(3, "bt_how", mIMG1_Array[4], true);

				mIMG1_Array[9] = readImageStream(9, 495932, "IMG1");				
				sprite_Array[5] = getSprite(5, "bt_continue", mIMG1_Array[9], true);
				
				mIMG1_Array[5] = readImageStream(5, 207794, "IMG1");				
				sprite_Array[13] = getSprite(13, "bt_high", mIMG1_Array[5], true);
				
				mIMG1_Array[10] = readImageStream(10, 532811, "IMG1");				
				sprite_Array[14] = getSprite(14, "bt_profile", mIMG1_Array[10], true);
				
				mIMG1_Array[1] = readImageStream(1, 37179, "IMG1");
				
				sprite_Array[20] = getSprite(20, "bt_sound", mIMG1_Array[1], true);
				
				// The image at offset 0 sits at the very start of the asset file.
				mIMG1_Array[0] = readImageStream(0, 0, "IMG1");
				break;
			case 80:
				mIMG1_Array[2] = readImageStream(2, 39902, "IMG1");
				break;
			case 120:
				mIMG1_Array[8] = readImageStream(8, 350268, "IMG1");				
				break;
			case 160:	
				mIMG1_Array[7] = readImageStream(7, 245700, "IMG1");				
				
				moregamesImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.moregames);
				sprite_Array[21] = getSprite(21, "moregames", moregamesImg, true);
				
				optionImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_option);
				sprite_Array[22] = getSprite(22, "bt_option", optionImg, true);
			
				break;
			case 200:				
				// The menu track loops until it is paused or released. Playback starts only when
				// loading ends and isMusic is set.
				sounds[4] = sPlayer.getSound(R.raw.bgmusic);
				sounds[4].setLooping(true);
				break;
			}

			// Each step sleeps 200 ms in useGc, so a 12-step load takes about 3 seconds.
			useGc();
			
			// mix_State keeps everything just loaded and moves to the main menu. The touch reset
			// stops a tap made during loading from pressing a menu button.
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				mix_State(4);
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				// sounds[4] was created at step 200, which comes before the end on logical widths
				// above 200.
				if (isMusic)sounds[4].start();
				
				if(!initImageOver)initImageOver = true;
			}
			break;
			
		// Loading for the first mission. Slot 13 of IMG2 marks the first call. Unlike the later
		// missions, it zeroes the running total, since the campaign starts here.
		case 106:
			
			if(mIMG2_Array[13] == null)
			{
				mIMG2_Array[13] = readImageStream(13, 470070, "IMG2");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG2_Array[2] = readImageStream(2, 64009, "IMG2");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG2_Array[9] = readImageStream(9, 82569, "IMG2");
				
				// Saving the loading state lets the menu's Continue and the retry button start
				// this mission again.
				last_missionLoading = STATE;
				writeDataLastMission();
				
				// clearScore(true) also zeroes total_score and display_score. Slot 0 of
				// endofgame_score receives this mission's result.
				clearScore(true);
				endofgame_score_id = 0;
			}

			// Same step schedule as the menu: 40 shared gameplay images, 80 result and dialog
			// images, 120 enemies, 160 zoomed scene, 200 sounds.
			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				
				// Runs at the first step so that timer, hearts, zoom and tilt state are fresh
				// before the mission starts.
				gameplay_Reset();
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				mIMG4_Array[2]= readImageStream(2, 83820, "IMG4");
				mIMG4_Array[3]= readImageStream(3, 234220, "IMG4");
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
					
				// The first argument of getSprite does not select anything in the body shown. Each
				// sprite is hidden until drawEnemies spawns it.
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[1] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[2] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[3] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
				// Difficulty changes only the last two constructor arguments: level 2 passes 15
				// instead of 20 as the fifth argument, and levels 1 and 2 pass a smaller last
				// value than level 0 (here 6 instead of 60). What these values do is defined in
				// the Person classes.
				switch(difficult_level)
				{
				case 0:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 60);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 60);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 20, 60);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 60);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 60);
					break;
				case 1:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 6);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 6);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 20, 6);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 6);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 6);
					break;
				case 2:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 15, 6);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 15, 6);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 15, 6);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 15, 6);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 15, 6);
					break;
				}	
				// The mission ends after 20 kills, once no enemy is visible any more.
				enemy_max = 20;
				break;
			case 160:
				// Builds the large scene used while zoomed from the mission's unzoomed image, at
				// 1200x800 design size.
				zoomedStateImage = getZoomImage(mIMG2_Array[9], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				// Sounds are created last because step 200 needs per01 to per05, which step 120
				// created. Reordering the steps would call setMediaPlayer on null.
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				// Five separate fire and death players, one per enemy.
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				// Passes the current sound option to each enemy, since they play their own fire
				// and death sounds.
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			// Finishing a mission load does not change STATE. paint_Gameplay_Loading_State sees
			// loadW >= screenWidth and waits for a tap before entering the mission.
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				if(!initImageOver)initImageOver = true;
			}
			
			break;
			
		// Second mission loading. Unlike 106 it keeps total_score.
		case 107:
			
			if(mIMG2_Array[0] == null)
			{
				mIMG2_Array[0] = readImageStream(0, 0, "IMG2");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG2_Array[4] = readImageStream(4, 66205, "IMG2");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG2_Array[11] = readImageStream(11, 186816, "IMG2");
				
				last_missionLoading = STATE;
				writeDataLastMission();
				
				// clearScore(false) zeroes only this mission's shot score and the digits.
				// display_score then restarts from the running total, and calcScore(0) recomputes
				// the digits without adding points.
				clearScore(false);
				// Example: a total of 3620 after mission one makes the HUD start at 03620.
				display_score = total_score;
				calcScore(0);
				
				// Each later mission writes its result to the next endofgame_score slot, up to 5
				// for state 111.
				endofgame_score_id = 1;
			}

			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				
				gameplay_Reset();
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				mIMG4_Array[2]= readImageStream(2, 83820, "IMG4");
				mIMG4_Array[3]= readImageStream(3, 234220, "IMG4");
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
					
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[1] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[2] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[3] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
				switch(difficult_level)
				{
				case 0:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 10);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 10);
					per03 = new Person01(sprite_enemyArray[2], sw, sh, 20, 20, 10);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 10);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 10);
					break;
				case 1:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 5);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 5);
					per03 = new Person01(sprite_enemyArray[2], sw, sh, 20, 20, 5);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 5);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 5);
					break;
				case 2:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 15, 5);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 15, 5);
					per03 = new Person01(sprite_enemyArray[2], sw, sh, 20, 15, 5);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 15, 5);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 15, 5);
					break;				
				}
				enemy_max = 20;
				break;
			case 160:
				zoomedStateImage = getZoomImage(mIMG2_Array[11], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if(!initImageOver)initImageOver = true;
			}
			
			break;
		// Third mission loading. It follows the same pattern as 107 with its own title and scene
		// images and endofgame_score slot 2.
		case 108:
			if(mIMG3_Array[2] == null)
			{
				mIMG3_Array[2] = readImageStream(2, 505041, "IMG3");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG3_Array[5] = readImageStream(5, 682579, "IMG3");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG3_Array[8] = readImageStream(8, 685753, "IMG3");
				
				last_missionLoading = STATE;
				writeDataLastMission();
				
				clearScore(false);				
				display_score = total_score;
				calcScore(0);
				
				endofgame_score_id = 2;
			}

			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				
				gameplay_Reset();
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				mIMG4_Array[2]= readImageStream(2, 83820, "IMG4");
				mIMG4_Array[3]= readImageStream(3, 234220, "IMG4");
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
					
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[1] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[2] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[3] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
				switch(difficult_level)
				{
				case 0:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 8);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 8);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 20, 8);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 8);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 8);
					break;
				case 1:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 4);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 4);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 20, 4);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 4);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 4);
					break;
				case 2:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 15, 4);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 15, 4);
					per03 = new Person02(sprite_enemyArray[2], sw, sh, 20, 15, 4);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 15, 4);
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 15, 4);
					break;
				}
				
				enemy_max = 20;
				break;
			case 160:
				zoomedStateImage = getZoomImage(mIMG3_Array[8], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if(!initImageOver)initImageOver = true;
			}
			
			break;
		// Fourth mission loading, result slot 3. The enemy order here starts with a Person01
		// sprite.
		case 109:
			if(mIMG3_Array[3] == null)
			{
				mIMG3_Array[3] = readImageStream(3, 566714, "IMG3");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG3_Array[6] = readImageStream(6, 683675, "IMG3");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG3_Array[0] = readImageStream(0, 0, "IMG3");
				
				last_missionLoading = STATE;
				writeDataLastMission();
				
				clearScore(false);
				display_score = total_score;
				calcScore(0);
				
				endofgame_score_id = 3;
			}

			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				
				gameplay_Reset();
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				mIMG4_Array[2]= readImageStream(2, 83820, "IMG4");
				mIMG4_Array[3]= readImageStream(3, 234220, "IMG4");
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
					
				sprite_enemyArray[0] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[1] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[2] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[3] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
		
				switch(difficult_level)
				{
				case 0:
					per01 = new Person01(sprite_enemyArray[0], sw, sh, 20, 20, 6);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 6);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 20, 6);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 6);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 6);
					break;
				case 1:
					per01 = new Person01(sprite_enemyArray[0], sw, sh, 20, 20, 3);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 20, 3);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 20, 3);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 20, 3);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 3);
					break;
				case 2:
					per01 = new Person01(sprite_enemyArray[0], sw, sh, 20, 15, 3);
					per02 = new Person02(sprite_enemyArray[1], sw, sh, 20, 15, 3);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 15, 3);
					per04 = new Person01(sprite_enemyArray[3], sw, sh, 20, 15, 3);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 15, 3);
					break;
				}
				
				enemy_max = 20;
				break;
			case 160:
				zoomedStateImage = getZoomImage(mIMG3_Array[0], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if(!initImageOver)initImageOver = true;
			}
			
			break;
		// Fifth mission loading, result slot 4. Its enemies use the IMG4 images at slots 4, 6 and
		// 10 and the Person03, Person11 and Person05 types.
		case 110:
			if(mIMG3_Array[4] == null)
			{
				mIMG3_Array[4] = readImageStream(4, 633332, "IMG3");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG3_Array[7] = readImageStream(7, 684732, "IMG3");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG3_Array[1] = readImageStream(1, 313146, "IMG3");
				
				last_missionLoading = STATE;
				writeDataLastMission();
				
				clearScore(false);
				display_score = total_score;
				calcScore(0);
				
				endofgame_score_id = 4;
			}

			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				gameplay_Reset();
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				// These three IMG4 slots must match the images drawEnemies hands to move for state
				// 116.
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
				mIMG4_Array[6]= readImageStream(6, 464889, "IMG4");
				mIMG4_Array[10]= readImageStream(10, 923720, "IMG4");
					
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[1] = getSprite(19, "person11", mIMG4_Array[10], true);
				sprite_enemyArray[2] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[3] = getSprite(10, "person05", mIMG4_Array[6], true);
				sprite_enemyArray[4] = getSprite(8, "person03", mIMG4_Array[4], true);
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
		
				switch(difficult_level)
				{
				case 0:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 4);
					per02 = new Person11(sprite_enemyArray[1], sw, sh, 20, 20, 4);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 20, 4);
					per04 = new Person05(sprite_enemyArray[3], sw, sh, 20, 20, 4);				
					per05 = new Person03(sprite_enemyArray[4], sw, sh, 20, 20, 4);
					break;
				case 1:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 20, 2);
					per02 = new Person11(sprite_enemyArray[1], sw, sh, 20, 20, 2);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 20, 2);
					per04 = new Person05(sprite_enemyArray[3], sw, sh, 20, 20, 2);				
					per05 = new Person03(sprite_enemyArray[4], sw, sh, 20, 20, 2);
					break;
				case 2:
					per01 = new Person03(sprite_enemyArray[0], sw, sh, 20, 15, 2);
					per02 = new Person11(sprite_enemyArray[1], sw, sh, 20, 15, 2);
					per03 = new Person03(sprite_enemyArray[2], sw, sh, 20, 15, 2);
					per04 = new Person05(sprite_enemyArray[3], sw, sh, 20, 15, 2);				
					per05 = new Person03(sprite_enemyArray[4], sw, sh, 20, 15, 2);
					break;
				}
				
				enemy_max = 20;
				break;
			case 160:
				zoomedStateImage = getZoomImage(mIMG3_Array[1], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if(!initImageOver)initImageOver = true;
			}
			
			break;
		// Last mission loading, result slot 5. It also loads the Continue button, which the
		// summary screen (118) uses after mix_State keeps it.
		case 111:
			
			if(mIMG4_Array[9] == null)
			{
				mIMG4_Array[9] = readImageStream(9, 855863, "IMG4");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG4_Array[0] = readImageStream(0, 0, "IMG4");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG4_Array[8] = readImageStream(8, 589763, "IMG4");
				
				last_missionLoading = STATE;
				writeDataLastMission();
				
				clearScore(false);
				display_score = total_score;
				calcScore(0);
				
				endofgame_score_id = 5;
			}

			loadW += 40;
			switch(loadW)
			{
			case 40:
				mIMG2_Array[10] = readImageStream(10, 161990, "IMG2");
				sprite_Array[0] = getSprite(0, "sniper_bt_fire", mIMG2_Array[10], true);
				
				mIMG2_Array[8] = readImageStream(8, 81312, "IMG2");
				mIMG2_Array[6] = readImageStream(6, 80503, "IMG2");
				mIMG2_Array[7] = readImageStream(7, 80944, "IMG2");
				mIMG2_Array[5] = readImageStream(5, 67273, "IMG2");
				mIMG2_Array[1] = readImageStream(1, 63071, "IMG2");
				mIMG2_Array[3] = readImageStream(3, 65027, "IMG2");
				mIMG2_Array[14] = readImageStream(14, 531144, "IMG2");
				
				bloodBigImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.blood_big);
				
				// Loaded after the reset at step 40, because paint_Gameplay_Summary draws
				// sprite_Array[5] with mIMG1_Array[9] and mix_State(118) does not reload.
				gameplay_Reset();
				
				// Without this load, paint_Gameplay_Summary would find mIMG1_Array[9] null and
				// skip its button.
				mIMG1_Array[9] = readImageStream(9, 495932, "IMG1");				
				sprite_Array[5] = getSprite(5, "bt_continue", mIMG1_Array[9], true);
				break;
			case 80:			
				mIMG2_Array[12] = readImageStream(12, 287341, "IMG2");
				sprite_Array[1] = getSprite(1, "sniper_mask", mIMG2_Array[12], true);	
				
				mIMG2_Array[18] = readImageStream(18, 534865, "IMG2");	
				mIMG2_Array[19] = readImageStream(19, 540500, "IMG2");	
				mIMG2_Array[17] = readImageStream(17, 533861, "IMG2");	
				mIMG2_Array[15] = readImageStream(15, 531832, "IMG2");	
				mIMG2_Array[16] = readImageStream(16, 532989, "IMG2");	
				mIMG2_Array[20] = readImageStream(20, 541538, "IMG2");	
				
				mIMG1_Array[11] = readImageStream(11, 569441, "IMG1");				
				sprite_Array[15] = getSprite(15, "bt_submit", mIMG1_Array[11], true);	
				
				mIMG1_Array[13] = readImageStream(13, 618680, "IMG1");				
				sprite_Array[18] = getSprite(18, "bt_next", mIMG1_Array[13], true);	
				
				mIMG1_Array[15] = readImageStream(15, 648047, "IMG1");				
				sprite_Array[16] = getSprite(16, "bt_yes", mIMG1_Array[15], true);	
				
				mIMG1_Array[12] = readImageStream(12, 601721, "IMG1");				
				sprite_Array[17] = getSprite(17, "bt_no", mIMG1_Array[12], true);	
				break;
			case 120:
				mIMG4_Array[10]= readImageStream(10, 923720, "IMG4");
				mIMG4_Array[3]= readImageStream(3, 234220, "IMG4");
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
					
				sprite_enemyArray[0] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[1] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[2] = getSprite(19, "person11", mIMG4_Array[10], true);
				sprite_enemyArray[3] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
		
				switch(difficult_level)
				{
				case 0:
					per01 = new Person02(sprite_enemyArray[0], sw, sh, 20, 20, 2);
					per02 = new Person03(sprite_enemyArray[1], sw, sh, 20, 20, 2);
					per03 = new Person11(sprite_enemyArray[2], sw, sh, 20, 20, 2);
					per04 = new Person02(sprite_enemyArray[3], sw, sh, 20, 20, 2);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 2);
					break;
				case 1:
					per01 = new Person02(sprite_enemyArray[0], sw, sh, 20, 20, 1);
					per02 = new Person03(sprite_enemyArray[1], sw, sh, 20, 20, 1);
					per03 = new Person11(sprite_enemyArray[2], sw, sh, 20, 20, 1);
					per04 = new Person02(sprite_enemyArray[3], sw, sh, 20, 20, 1);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 20, 1);
					break;
				case 2:
					per01 = new Person02(sprite_enemyArray[0], sw, sh, 20, 15, 1);
					per02 = new Person03(sprite_enemyArray[1], sw, sh, 20, 15, 1);
					per03 = new Person11(sprite_enemyArray[2], sw, sh, 20, 15, 1);
					per04 = new Person02(sprite_enemyArray[3], sw, sh, 20, 15, 1);				
					per05 = new Person02(sprite_enemyArray[4], sw, sh, 20, 15, 1);
					break;
				}
				
				enemy_max = 20;
				break;
			case 160:
				zoomedStateImage = getZoomImage(mIMG4_Array[8], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				per01.setSound(isSound);
				per02.setSound(isSound);
				per03.setSound(isSound);
				per04.setSound(isSound);
				per05.setSound(isSound);				
				break;
			}

			useGc();
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if(!initImageOver)initImageOver = true;
			}
			
			break;
		}
	}

	/**
	 * Queries available memory from ActivityManager and formats it. availMem>>10 is kilobytes and
	 * >>20 megabytes, so 52428800 bytes shows as 51200k and 50M.
	 */
	private void getMemoryInfo() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(outInfo);  
        StringBuffer info = new StringBuffer();  
        info.append("lowMemory=").append(outInfo.lowMemory);  
        info.append("\nthreshold=").append(outInfo.threshold);  
        info.append("\navailMem=").append(outInfo.availMem>>10).append("k");  
        info.append("\navailMem=").append(outInfo.availMem>>20).append("M");  
        info.toString();
	}
	
	/**
	 * Reads one image from the pack and scales it by sw and sh, so that 480x320 design art fills
	 * the logical screen. A 100x40 image becomes 150x60 at a scale of 1.5.
	 */
	public Bitmap readImageStream(int imageIndex, int posIMG, String filename) {
		Bitmap img = readImage(filename, posIMG, context);
		img = getZoomImage(img, (int)(img.getWidth()*sw), (int)(img.getHeight()*sh));
		
		return img;
		
	}
	
	//在pos处读取4字节长度头，然后读取图片数据
	private Bitmap readImage(String binfile,int pos,Context act) {
		Bitmap img = null;
		InputStream imageStream;
		byte[] imageBytes;
		try {
			AssetManager am = act.getAssets();
			imageStream = am.open(binfile);
			// Each image is found by its absolute offset in the file, and the stream is reopened
			// for every image.
			imageStream.skip(pos);
			// The length is a 4-byte big-endian header: bytes 00 00 01 F4 give 500, so 500 image
			// bytes follow.
			int length = imageStream.read() & 0xFF;
			length = (length << 8) | (imageStream.read() & 0xFF);
			length = (length << 8) | (imageStream.read() & 0xFF);
			length = (length << 8) | (imageStream.read() & 0xFF);
			imageBytes = new byte[length];
			// readFully reads exactly length bytes or throws if the file ends first, so a short
			// file ends up in the catch.
			new DataInputStream(imageStream).readFully(imageBytes);
			imageStream.close();
			System.gc();
		} catch (Exception ex) {
			Log.d("TAG:", ex.toString());
			System.gc();		
			return img;
		}
		// decodeByteArray returns null if the bytes are not a decodable image.
		img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		return img;
		
	}
	
	/**
	 * Wraps a bitmap in a SpriteX with the current scale factors and the activity, and sets its
	 * initial visibility.
	 */
	public SpriteX getSprite(int idxSprite, String filename, Bitmap img, boolean isVisual) {
		SpriteX spx = new SpriteX(filename, img, context, sw, sh);
		spx.setVisible(isVisual);
		return spx;
	}
	
	/**
	 * Blanks the buffer before switching, so the frame that triggered the switch shows black
	 * instead of a half-drawn screen.
	 */
	public void changeState(J2ME_Graphics jGraphics, int tempState) {
		jGraphics.setClip(0, 0, MyView.screenWidth, MyView.screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, MyView.screenWidth, MyView.screenHeight);
		changeState(tempState);		
		
	}
	
	/**
	 * Full switch: clears touches, frees all images, sprites, enemies and sounds, resets bullets,
	 * hearts, text reveal and shake, then sets STATE and isInitImage. The next frame's Game_Paint
	 * therefore starts the new state's loading from loadW 0.
	 */
	public void changeState(int tempState) {
		isTouchDown = false;
		isTouchMove = false;
		isTouchUp = false;
		point_X0 = 0;
		point_Y0 = 0;		
		// Assets must be freed before STATE changes, because the next initImage uses null slots to
		// detect its first call.
		freeImage();
		freeSprite();
		// Also sets isInitEnemy, so the next mission rolls fresh slot ids.
		freeEnemyID();
		freeEnemy();
		resetBullets();
		resetHealth();
		freeSounds();
		resetTextLines();
		resetShake();
		
		is_total = false;
		_count1 = 0;
		_count2 = 0;
		_count3 = 0;
		_count4 = 0;
		_state1 = 0;
		_state2 = 0;
		_state3 = 0;
		_state4 = 0;
		_istrue1 = false;
		_istrue2 = false;
		_istrue3 = false;
		_istrue4 = false;
		_istrue5 = false;
		_isScene1 = false;
		_isScene2 = false;
		_isScene3 = false;
		_isScene4 = false;
		_isScene5 = false;
		// Makes the next Game_Paint call run initImage for the new state.
		isInitImage = true;
		STATE = tempState;
		loadW = 0;
		freeCalcScore();
		// clearScore does not touch ge, so it is zeroed here.
		ge = 0;
		useGc();

	}
	
	/**
	 * Requests a collection and then sleeps 200 ms on the calling thread, which is the drawing
	 * thread during loading, so each call delays the next frame.
	 */
	private void useGc() {
		System.gc();
		try {
			// The sleep is what makes each loading step take at least 200 ms.
			Thread.sleep(200);
		} catch (Exception e) {
			e.toString();
		}		
	}

	/**
	 * Light switch: clears touches and the per-screen counters and flags and sets STATE, but keeps
	 * every loaded asset. It is used where the next screen draws with images already loaded, such
	 * as 101 to 4, loading to mission, or mission to result.
	 */
	public void mix_State(int tempState) {
		isTouchDown = false;
		isTouchMove = false;
		isTouchUp = false;
		point_X0 = 0;
		point_Y0 = 0;
		_count1 = 0;
		_count2 = 0;
		_count3 = 0;
		_count4 = 0;
		_state1 = 0;
		_state2 = 0;
		_state3 = 0;
		_state4 = 0;
		_istrue1 = false;
		_istrue2 = false;
		_istrue3 = false;
		_istrue4 = false;
		_istrue5 = false;
		_isScene1 = false;
		_isScene2 = false;
		_isScene3 = false;
		_isScene4 = false;
		_isScene5 = false;
		STATE = tempState;
	
	}
	
	/**
	 * Recycles and nulls each image. Nulling matters because draw code tests slots for null, and
	 * drawing a recycled bitmap throws.
	 */
	private void freeImage() {
		// One loop covers all four arrays because they share the length NUM_ANY.
		for(int i=0; i<mIMG1_Array.length; i++){
			if(mIMG1_Array[i] != null){
				mIMG1_Array[i].recycle();
				mIMG1_Array[i] = null;
				System.gc();				
			}		
			
			if(mIMG2_Array[i] != null){
				mIMG2_Array[i].recycle();
				mIMG2_Array[i] = null;
				System.gc();				
			}
			
			if(mIMG3_Array[i] != null){
				mIMG3_Array[i].recycle();
				mIMG3_Array[i] = null;
				System.gc();				
			}
			
			if(mIMG4_Array[i] != null){
				mIMG4_Array[i].recycle();
				mIMG4_Array[i] = null;
				System.gc();				
			}
			
		}
		// The zoomed scene and the three resource images are held outside the arrays, so they are
		// freed separately.
		if(zoomedStateImage != null){
			zoomedStateImage.recycle();
			zoomedStateImage = null;
			System.gc();
		}
		
		if(moregamesImg != null){
			moregamesImg.recycle();
			moregamesImg = null;
		}
		
		if(optionImg != null){
			optionImg.recycle();
			optionImg = null;
		}
		
		if(bloodBigImg != null){
			bloodBigImg.recycle();
			bloodBigImg = null;
		}
		
	}
	
	/**
	 * Stops, releases and nulls the shared players. The enemy players are only released here.
	 */
	private void freeSounds(){
		for(int i=0; i<sounds.length; i++){
			if(sounds[i] != null){
				// A player is stopped before release only while it is playing.
				if(sounds[i].isPlaying()){
					sounds[i].stop();
				}
				sounds[i].release();
				sounds[i] = null;
			}
			
		}
		// Each enemy's fire and death players are released here.
		for(int i=0; i<personSnd_fire.length; i++){
			if(personSnd_fire[i] != null) personSnd_fire[i].release();
			if(personSnd_death[i] != null) personSnd_death[i].release();
		}
	}

	/**
	 * Drops the sprite references. Their bitmaps are recycled separately by freeImage.
	 */
	private void freeSprite() {
		for (int i = 0; i < sprite_Array.length; i++) {
			if(sprite_Array[i] != null){
				sprite_Array[i] = null;
			}
		}
		for (int i = 0; i < sprite_enemyArray.length; i++) {
			if(sprite_enemyArray[i] != null){
				sprite_enemyArray[i] = null;
			}
		}
	}
	
	/**
	 * Marks all three slots unassigned (-1) with their timers cleared, and requests a fresh roll
	 * from initEnemy.
	 */
	private void freeEnemyID() {
		isInitEnemy = true;
		for(int i=0; i<personID.length; i++){
			personID[i] = -1;
			initPerson[i] = false;
			initDrawPersonCount[i] = 0;
			initDrawPersonCount2[i] = 0;
			cur_PersonID[i] = -1;
		}
		// Respawn delays and death counts are per person, five entries, unlike the three per-slot
		// arrays above.
		for(int i=0; i<initPersonCount.length; i++){
			initPersonCount[i] = 0;
			personDeadCount[i] = 0;
		}		
	}
	
	/**
	 * Clears the pending-score flag of each of the three slots.
	 */
	private void freeCalcScore() {
		for(int i=0; i<isCalcScore.length; i++){
			isCalcScore[i] = false;			
		}			
	}
	
	/**
	 * Restores all five hearts and points healthID at the last one, index 4.
	 */
	private void resetHealth() {
		for(int i=0; i<health.length; i++){
			health[i] = true;			
		}			
		healthID = health.length - 1;
	}
	
	/**
	 * Drops all five enemies and zeroes kills, the end delay and the target until the next load
	 * sets enemy_max again.
	 */
	private void freeEnemy() {
		per01 = null;
		per02 = null;
		per03 = null;
		per04 = null;
		per05 = null;
		enemy_number = 0;
		enemy_number_count = 0;
		enemy_max = 0;
	}
	
	/**
	 * Starts with the bullet at position 0 ready and the cooldown counter at 0.
	 */
	private void resetBullets() {
		bulletState = 0;
		availableCount = 0;
		for(int i=0; i<available_bullet.length; i++){
			available_bullet[i] = false;			
		}	
		// Only the chambered position is marked ready.
		available_bullet[bulletState] = true;
		bulletFire = false;
	}
	
	/**
	 * Restarts the drawText reveal from the first line.
	 */
	private void resetTextLines() {
		for(int i=0; i<textLines_X.length; i++){
			textLines_X[i] = 0;			
		}	
		textLines_id = 0;
	}
	
	/**
	 * Stops any kick in progress so that the next screen is copied at the plain margin.
	 */
	private void resetShake() {
		shakeX = 0;
		shakeY = 0;		
		isShake = false;
	}

	/**
	 * Zeroes this mission's shot score and the upper four digits. With isTotal it also zeroes the
	 * running total and the displayed score. ge is reset only by changeState or the next
	 * calcScore.
	 */
	private void clearScore(boolean isTotal) {
		if(isTotal){
			total_score = 0;
			display_score = 0;
		}
		shot_score = 0;
		wan = 0;
		qian = 0;
		bai = 0;
		shi = 0;		
	}
	
	/**
	 * Only records state: the point in buffer coordinates and the flags. Down sets isTouchDown,
	 * move sets isTouchMove, and up clears both and sets isTouchUp. Other action codes only update
	 * the point.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only x is offset, because the buffer is centred horizontally and always drawn at y 0.
		point_X0 = event.getX() - MyView.adapterOffsetX;
		point_Y0 = event.getY();
		// Masking with ACTION_MASK drops the pointer index bits so the plain action can be compared.
		int onTouchState = (event.getAction()) & ACTION_MASK;
		// The point stays at its last value after release, so buttons test the flags together with
		// the point that lifted last.
		if(onTouchState == MotionEvent.ACTION_DOWN) {
			if(!isTouchDown){
				isTouchDown = true;
			}
		}

		if(onTouchState == MotionEvent.ACTION_MOVE) {
			if(!isTouchMove){
				isTouchMove = true;
			}
		}

		// isTouchUp stays set until a paint method consumes it, so a release is seen on the next
		// frame even if it arrives between frames.
		if(onTouchState == MotionEvent.ACTION_UP) {
			if(isTouchDown){
				isTouchDown = false;
			}
			if(isTouchMove){
				isTouchMove = false;
			}
			if(!isTouchUp){
				isTouchUp = true;
			}
		}
		// Returning true consumes the event, so the view keeps receiving the move and up events of
		// the gesture.
		return true;
	}
	
	/**
	 * True for any point inside the logical screen, edges included.
	 */
	public boolean wasFullTouch(float touch_X0, float touch_Y0){
		return isOnTouch(touch_X0, touch_Y0, 0, 0, screenWidth, screenHeight);
	}
	
	public boolean wasTouch(float touch_X0, float touch_Y0, int x, int y, int w, int h){
		return isOnTouch(touch_X0, touch_Y0, x, y, w, h);
	}
	
	/**
	 * On the first call it stores the distance between the touch and the item's x, then returns
	 * touch minus that distance, so a dragged item keeps its grab offset. Touch 100 and item 80
	 * store 20, and a touch at 130 then returns 110. A stored distance of exactly 0 counts as
	 * unset.
	 */
	public int getMoveTouchX(int curMoveX){
		// Stays cached until point_dstw0 is set back to 0.
		if(point_dstw0 == 0){
			point_dstw0 = (int)point_X0 - curMoveX;
		}
		return ((int)point_X0 - point_dstw0);
	}
	
	/**
	 * Same grab-offset scheme as getMoveTouchX, for the vertical axis.
	 */
	public int getMoveTouchY(int curMoveY){
		if(point_dsth0 == 0){
			point_dsth0 = (int)point_Y0 - curMoveY;
		}
		return ((int)point_Y0 - point_dsth0);
	}
	
	/**
	 * Point-in-rectangle test with inclusive edges. For a box at x 10 with width 20, the points 10
	 * and 30 hit and 30.5 misses.
	 */
	public final static boolean isOnTouch(float aLeftTopX, float aLeftTopY,
		int bLeftTopX, int bLeftTopY, int bWidth, int bHeight) {
		if ((bLeftTopX > aLeftTopX) || (bLeftTopY > aLeftTopY)
			|| (bLeftTopX + bWidth < aLeftTopX)
			|| (bLeftTopY + bHeight < aLeftTopY)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Integer quotient by repeated subtraction: division(2345, 1000) is 2. A dividend below the
	 * divisor, negative ones included, gives 0. The divisor must be positive.
	 */
	private int division(int dividend, int divisor) {
		int ret = 0;
		// The loop runs once for each time the divisor fits, so large quotients cost as many
		// iterations.
		while(dividend >= divisor){
			dividend -= divisor;
			ret++;
		}		
		
		return ret;
	}
	
	/**
	 * Returns a new bitmap scaled to exactly dstW x dstH. The local sw and sh are the per-axis
	 * factors, not the screen scale fields: 480x320 to 1200x800 gives 2.5 on both axes.
	 */
	public Bitmap getZoomImage(Bitmap img, int dstW, int dstH) {
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();

		float sw = (float) dstW / imgWidth;
		float sh = (float) dstH / imgHeight;

     
		Matrix matrix = new Matrix();
		// With non-uniform targets each axis stretches independently.
		matrix.postScale(sw, sh);
		
		
		// The last argument turns on bilinear filtering for the scaled copy.
		Bitmap resizedImage = Bitmap.createBitmap(img, 0, 0, imgWidth,
		imgHeight, matrix, true);

     
		return resizedImage;

	}
	
	/**
	 * The logo state lasts a single frame: the white fill is painted over by changeState's black
	 * fill in the same call, and the next frame begins menu loading.
	 */
	private void paint_Logo_State(J2ME_Graphics jGraphics) {
		jGraphics.setColor(255, 255, 255);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// Moving to 101 frees nothing visible here, and isInitImage makes the next frame load the
		// menu.
		changeState(jGraphics, 101);
	}


	private void paint_MainMenu_State(J2ME_Graphics jGraphics) {
		drawMainMenu(jGraphics);
	}
	
	private void paint_MainMenu_Loading_State(J2ME_Graphics jGraphics) {
		drawLoading_Menu(jGraphics);
	}

	/**
	 * Draws the loading backdrop and the loading sprite, centred horizontally at design y 160. At
	 * width 480 a 200-pixel sprite image sits at x 140.
	 */
	private void drawLoading_Menu(J2ME_Graphics g) {
		if(mIMG1_Array[16] != null){
			g.drawImage(mIMG1_Array[16], 0, 0);
		}
		if(sprite_Array[2] != null){
			// mIMG1_Array[6] is loaded together with sprite_Array[2], so a non-null sprite means
			// its image is present.
			int img_x = ((screenWidth - mIMG1_Array[6].getWidth()) >> 1);
			int img_y = (int) (160 * sh);
			sprite_Array[2].render(g, mIMG1_Array[6], 0, img_x, img_y, -1);
		}
	}


	/**
	 * Main menu. Each button redraws every frame. The tests below compare the last touch point
	 * with the button and check the flags, and isTouchUp is cleared after an action so that one
	 * release cannot trigger a second button on a later frame.
	 */
	private void drawMainMenu(J2ME_Graphics g) {
		if (mIMG1_Array[2] != null)// mainmenu_frameimage
			g.drawImage(mIMG1_Array[2], 0, 0);
		if (sprite_Array[20] != null)// music
		{
			// The sound toggle sits 43 design pixels from the right edge: x 437 at width 480.
			int sound_x = screenWidth - (int) (43 * sw), sound_y = (int) (5 * sh);
			if (isMusic) {
				sprite_Array[20].render(g, mIMG1_Array[1], 1, sound_x, sound_y,
						1);
			} else {
				sprite_Array[20].render(g, mIMG1_Array[1], 0, sound_x, sound_y,
						1);
			}
			// Toggling pauses or resumes the menu track held in sounds[4] and flips isMusic. The
			// option is not saved to preferences here.
			if (sprite_Array[20].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				if (isMusic) {
					if (sounds[4] != null)
						sounds[4].pause();
				} else {
					if (sounds[4] != null)
						sounds[4].start();

				}
				isMusic = !isMusic;
				// Consumed so that the same release is not toggled again next frame, since the
				// point stays over the button.
				isTouchUp = false;
			}
		}
		// The more-games and option buttons use frame 2 both while a finger moves over them and on
		// release, and frame 0 otherwise.
		if (sprite_Array[21] != null) {
			if (sprite_Array[21].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[21].render(g, moregamesImg, 2,
						(int) (370 * sw), (int) (70 * sh), 0);
				// Opens another activity from the drawing thread through the activity context, and
				// consumes the release.
				context.startActivity(new Intent(context,
						moreGameActivity.class));
				isTouchUp = false;
			} else if (sprite_Array[21].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove) {
				sprite_Array[21].render(g, moregamesImg, 2,
						(int) (370 * sw), (int) (70 * sh), 0);
			} else
				sprite_Array[21].render(g, moregamesImg, 0,
						(int) (370 * sw), (int) (70 * sh), 0);
		}

		if (sprite_Array[22] != null) {
			if (sprite_Array[22].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[22].render(g, optionImg, 2, (int) (370 * sw),
						(int) (130 * sh), 0);
				context.startActivity(new Intent(context, OptionList.class));

				isTouchUp = false;
			} else if (sprite_Array[22].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove) {
				sprite_Array[22].render(g, optionImg, 2, (int) (370 * sw),
						(int) (130 * sh), 0);
			} else
				sprite_Array[22].render(g, optionImg, 0, (int) (370 * sw),
						(int) (130 * sh), 0);
		}
		// The five column buttons are drawn only once all five sprites exist, that is, after menu
		// loading step 40.
		if (sprite_Array[4] != null && sprite_Array[3] != null
				&& sprite_Array[5] != null && sprite_Array[13] != null
				&& sprite_Array[14] != null) {
			// Buttons are centred and 51 design pixels apart: at sh = 1 their tops are 13, 64,
			// 115, 166 and 217.
			int img_x = (screenWidth - sprite_Array[4].getFrameWidth()) >> 1, img_y = (int) (13 * sh), img_h = (int) (49 * sh)
					+ (int) (2 * sh);
			// highScore
			if (sprite_Array[4].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[4].render(g, mIMG1_Array[3], 1, img_x, img_y, 0);
				// The switch waits for the sprite to report that its release animation has
				// finished. Until then isTouchUp stays set, so frame 1 keeps being drawn on the
				// following frames.
				if (sprite_Array[4].isRenderFinished()) {
					// mix_State(120) keeps the menu images, including mIMG1_Array[0], which
					// drawIntro shows.
					mix_State(120);
					isTouchUp = false;
				}
			} else if (sprite_Array[4].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove)
				sprite_Array[4].render(g, mIMG1_Array[3], 2, img_x, img_y, 0);
			else
				sprite_Array[4].render(g, mIMG1_Array[3], 0, img_x, img_y, 0);
			img_y += img_h;
			// Howtoplay
			if (sprite_Array[3].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[3].render(g, mIMG1_Array[4], 1, img_x, img_y, 0);
				if (sprite_Array[3].isRenderFinished()) {
					mix_State(100);
					isTouchUp = false;
				}
			} else if (sprite_Array[3].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove)
				sprite_Array[3].render(g, mIMG1_Array[4], 2, img_x, img_y, 0);
			else
				sprite_Array[3].render(g, mIMG1_Array[4], 0, img_x, img_y, 0);
			img_y += img_h;
			// resume
			if (sprite_Array[5].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[5].render(g, mIMG1_Array[9], 1, img_x, img_y, 0);
				if (sprite_Array[5].isRenderFinished()) {
					// A saved value of 0 means no mission has been reached yet, and the release is
					// then just consumed. Otherwise the saved loading state is rebuilt from
					// scratch with the totals zeroed.
					if (last_missionLoading != 0) {
						changeState(g, last_missionLoading);
						// Runs after changeState, so it zeroes totals already reset by the switch.
						// initImage for 107 to 111 then keeps that zero total.
						clearScore(true);
					}
					isTouchUp = false;
				}
			} else if (sprite_Array[5].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove)
				sprite_Array[5].render(g, mIMG1_Array[9], 2, img_x, img_y, 0);
			else
				sprite_Array[5].render(g, mIMG1_Array[9], 0, img_x, img_y, 0);
			img_y += img_h;
			// leaderboard
			if (sprite_Array[13].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[13].render(g, mIMG1_Array[5], 1, img_x, img_y, 0);
				// The release is consumed before the activity thread starts, so the button cannot
				// fire twice.
				isTouchUp = false;

				// The high score activity is launched from a new thread, which only calls
				// startActivity on the activity context.
				new Thread() {
					@Override
					public void run() {
						context.startActivity(new Intent(context,
								HighscoresActivity.class));
					}
				}.start();
			} else if (sprite_Array[13].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove)
				sprite_Array[13].render(g, mIMG1_Array[5], 2, img_x, img_y, 0);
			else
				sprite_Array[13].render(g, mIMG1_Array[5], 0, img_x, img_y, 0);
			img_y += img_h;
			// myEstate

			if (sprite_Array[14].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[14].render(g, mIMG1_Array[10], 1, img_x, img_y, 0);
				isTouchUp = false;
				new Thread() {
					@Override
					public void run() {
						context.startActivity(new Intent(context,
								ProfileActivity.class));
					}
				}.start();

			} else if (sprite_Array[14].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchMove)
				sprite_Array[14].render(g, mIMG1_Array[10], 2, img_x, img_y, 0);
			else
				sprite_Array[14].render(g, mIMG1_Array[10], 0, img_x, img_y, 0);

		}

	}

	/**
	 * Two full-screen pages chosen by _count1. A tap anywhere turns to the second page, and a tap
	 * on that page returns to the menu, keeping the menu images.
	 */
	private void paint_MainMenu_Howtoplay_State(J2ME_Graphics jGraphics) {
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		// _count1 is 0 after mix_State(100), so the first page shows first.
		switch (_count1) {
		case 0: {
			if (mIMG1_Array[8] != null) {
				jGraphics.drawImage(mIMG1_Array[8], 0, 0);
				if (wasFullTouch(point_X0, point_Y0) && isTouchUp) {
					_count1++;
					isTouchUp = false;
				}
			}
		}
			break;
		case 1: {
			if (mIMG1_Array[7] != null) {
				jGraphics.drawImage(mIMG1_Array[7], 0, 0);
				if (wasFullTouch(point_X0, point_Y0) && isTouchUp) {
					isTouchUp = false;
					// mix_State keeps the menu assets, so the menu draws immediately without a
					// reload.
					mix_State(4);
				}
			}
		}
		default:
			break;
		}
	}

	/**
	 * Mission briefing: two centred images stacked from design y 20. Below them the loading sprite
	 * is shown until loading ends, then mIMG1_Array[14] blinks and a tap anywhere starts the
	 * mission.
	 */
	private void paint_Gameplay_Loading_State(J2ME_Graphics jGraphics,
			int gameplayState) {
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// Both checks pass only after the first loading call, which loads mIMG1_Array[14] and the
		// loading sprite together.
		if (mIMG1_Array[14] != null && sprite_Array[2] != null) {
			int img_x = 0, img_y = (int) (20 * sh);
			// luc do ve cac bang hieu va huong dan
			switch (gameplayState) {
			case 106:
				// Each case centres its two images and moves img_y down past both, with 5 design
				// pixels between them and 20 below. At sh = 1 with a 40-pixel first image, the
				// second image starts at y 65.
				img_x = (screenWidth - mIMG2_Array[2].getWidth()) >> 1;
				jGraphics.drawImage(mIMG2_Array[2], img_x, img_y);
				img_x = (screenWidth - mIMG2_Array[13].getWidth()) >> 1;
				// img_y ends below the second image, which is where the blink image or the loading
				// sprite goes.
				img_y += mIMG2_Array[2].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG2_Array[13], img_x, img_y);
				img_y += mIMG2_Array[13].getHeight() + (int) (20 * sh);
				break;
			case 107:
				img_x = (screenWidth - mIMG2_Array[4].getWidth()) >> 1;
				jGraphics.drawImage(mIMG2_Array[4], img_x, img_y);
				img_x = (screenWidth - mIMG2_Array[0].getWidth()) >> 1;
				img_y += mIMG2_Array[4].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG2_Array[0], img_x, img_y);
				img_y += mIMG2_Array[0].getHeight() + (int) (20 * sh);
				break;

			case 108:
				img_x = (screenWidth - mIMG3_Array[5].getWidth()) >> 1;
				jGraphics.drawImage(mIMG3_Array[5], img_x, img_y);
				img_x = (screenWidth - mIMG3_Array[2].getWidth()) >> 1;
				img_y += mIMG3_Array[5].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG3_Array[2], img_x, img_y);
				img_y += mIMG3_Array[2].getHeight() + (int) (20 * sh);
				break;
			case 109:
				img_x = (screenWidth - mIMG3_Array[6].getWidth()) >> 1;
				jGraphics.drawImage(mIMG3_Array[6], img_x, img_y);
				img_x = (screenWidth - mIMG3_Array[3].getWidth()) >> 1;
				img_y += mIMG3_Array[6].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG3_Array[3], img_x, img_y);
				img_y += mIMG3_Array[3].getHeight() + (int) (20 * sh);
				break;
			case 110:
				img_x = (screenWidth - mIMG3_Array[7].getWidth()) >> 1;
				jGraphics.drawImage(mIMG3_Array[7], img_x, img_y);
				img_x = (screenWidth - mIMG3_Array[4].getWidth()) >> 1;
				img_y += mIMG3_Array[7].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG3_Array[4], img_x, img_y);
				img_y += mIMG3_Array[4].getHeight() + (int) (20 * sh);
				break;
			case 111:
				img_x = (screenWidth - mIMG4_Array[0].getWidth()) >> 1;
				jGraphics.drawImage(mIMG4_Array[0], img_x, img_y);
				img_x = (screenWidth - mIMG4_Array[9].getWidth()) >> 1;
				img_y += mIMG4_Array[0].getHeight() + (int) (5 * sh);
				jGraphics.drawImage(mIMG4_Array[9], img_x, img_y);
				img_y += mIMG4_Array[9].getHeight() + (int) (20 * sh);
				break;
			}
			// Loading is done once loadW has reached the logical width, the same test initImage
			// uses to stop loading.
			if (loadW >= screenWidth) {

				// Blink: the image is drawn while _count1 counts to 10 and hidden while _count2
				// counts to 10, then both restart. That is 10 frames on and 10 off, about a second
				// per cycle at 50 ms.
				if (_count1 < 10) {
					_count1++;
					int img_x1 = (screenWidth - mIMG1_Array[14].getWidth()) >> 1;
					jGraphics.drawImage(mIMG1_Array[14], img_x1, img_y);
				} else if (_count2 < 10) {
					_count2++;
				} else {
					_count1 = 0;
					_count2 = 0;
				}
				// last_mission records the gameplay state, and mix_State keeps all the loaded
				// mission assets.
				if (wasFullTouch(point_X0, point_Y0) && isTouchUp) {
					isTouchUp = false;
					// each loading state is followed by its mission state 6 higher
					switch (gameplayState) {
					case 106:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;
					case 107:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;
					case 108:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;
					case 109:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;
					case 110:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;
					case 111:
						last_mission = gameplayState + 6;
						mix_State(gameplayState + 6);
						break;

					default:
						break;
					}
					// Turns ads off for the mission itself, applied on the UI thread by the
					// activity's run.
					ISniperActivity.enableADS(false);
					context.runOnUiThread(context);

				}

			} else {
				img_x = (screenWidth - mIMG1_Array[6].getWidth()) >> 1;
				sprite_Array[2].render(jGraphics, mIMG1_Array[6], 0, img_x,
						img_y, -1);
				// Taps made during loading are discarded, so a tap during loading does not start
				// the mission the moment loading ends.
				if (isTouchUp) {
					isTouchUp = false;
				}
			}
		}
	}


	/**
	 * One mission frame. Unzoomed, it shows the scene and enemies, and a tap zooms in about that
	 * point. Zoomed, it pans by tilt, draws the aim mask, fire button and bullets, runs hit
	 * sequences, and a tap outside the fire button area zooms back out. In both views it then
	 * resolves a shot, runs the cooldown and kick, draws the HUD, and applies damage from enemies
	 * that hit the player.
	 */
	private void drawGameplay(J2ME_Graphics jGraphics, Bitmap sceneImage) {

		// gameplay_Reset zeroes the start time at loading step 40, so the 99-second timer starts
		// on the first gameplay frame.
		if (missionStartTime == 0) {
			missionStartTime = System.currentTimeMillis();
		}

		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
				jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// Rolls the three slot ids on the first frame after freeEnemyID requested it, and does
		// nothing afterwards.
		initEnemy();
		// In this view enemies are drawn unscaled over the scene.
		if (!isZoom) {

			if (sceneImage != null) {
				jGraphics.drawImage(sceneImage, 0, 0);
			}

			drawEnemy(jGraphics,isZoom);


			if(isOnTouch(point_X0, point_Y0, 0, 0,screenWidth, screenHeight) && isTouchUp){

				/*Spec Create ZoomedImage*/
				if (srcStateImage_W == 0) {
					// Cached once, so later zooms reuse the first scene size and the centre of the
					// large image.
					srcStateImage_W = sceneImage.getWidth();
					srcStateImage_H = sceneImage.getHeight();
					zoomedStateImage_centerX = zoomedStateImage_W >> 1;
					zoomedStateImage_centerY = zoomedStateImage_H >> 1;
				}


				// From here to the end of the block, sw and sh are local zoom factors that shadow
				// the screen-scale fields. At 480x320 both are 2.5.
				float sw = zoomedStateImage_W / (float) srcStateImage_W;
				float sh = zoomedStateImage_H / (float) srcStateImage_H;
				float offsetx_Ref = 0;
				float offsety_Ref = 0;
				float centerX = srcStateImage_W >> 1;
				float centerY = srcStateImage_H >> 1;

				// Shifts the large image so that the tapped point lands at the buffer centre. Tap
				// x 300 maps to 750, and 750 - 240 = 510, so X becomes -510 and point 750 is drawn
				// at 240. A tap at y 100 maps to 250, and 250 - 160 = 90, so Y becomes -90.
				if (point_X0 * sw - centerX > 0) {
					float offsetx = point_X0 * sw - centerX;
					offsetx_Ref = offsetx;
					zoomedStateImage_X -= offsetx;
				} else if (point_X0 * sw - centerX < 0) {
					float offsetx = centerX - point_X0 * sw;
					offsetx_Ref = -offsetx;
					zoomedStateImage_X += offsetx;
				} else {
					// When the scaled tap equals the centre exactly, X is set to centerX.
					// moveSensorKeyGame then pulls it back to its 60*sw bound on the next frame.
					zoomedStateImage_X = (int) centerX;
				}

				if (point_Y0 * sh - centerY > 0) {
					float offsety = point_Y0 * sh - centerY;
					offsety_Ref = offsety;
					zoomedStateImage_Y -= offsety;
				} else if (point_Y0 * sh - centerY < 0) {
					float offsety = centerY - point_Y0 * sh;
					offsety_Ref = -offsety;
					zoomedStateImage_Y += offsety;
				} else {
					zoomedStateImage_Y = (int) centerY;
				}

				/*Scale Position about Person*/
				per01.setZoomSw(sw);per02.setZoomSw(sw);per03.setZoomSw(sw);per04.setZoomSw(sw);per05.setZoomSw(sw);
				per01.setZoomSh(sh);per02.setZoomSh(sh);per03.setZoomSh(sh);per04.setZoomSh(sh);per05.setZoomSh(sh);
				per01.setZoomOffsetX(offsetx_Ref);per02.setZoomOffsetX(offsetx_Ref);per03.setZoomOffsetX(offsetx_Ref);per04.setZoomOffsetX(offsetx_Ref);per05.setZoomOffsetX(offsetx_Ref);
				per01.setX((per01.getX()*sw)-offsetx_Ref);per02.setX((per02.getX()*sw)-offsetx_Ref);per03.setX((per03.getX()*sw)-offsetx_Ref);per04.setX((per04.getX()*sw)-offsetx_Ref);per05.setX((per05.getX()*sw)-offsetx_Ref);
				per01.setZoomX(zoomedStateImage_X);per02.setZoomX(zoomedStateImage_X);per03.setZoomX(zoomedStateImage_X);per04.setZoomX(zoomedStateImage_X);per05.setZoomX(zoomedStateImage_X);
				per01.setZoomOffsetY(offsety_Ref);per02.setZoomOffsetY(offsety_Ref);per03.setZoomOffsetY(offsety_Ref);per04.setZoomOffsetY(offsety_Ref);per05.setZoomOffsetY(offsety_Ref);
				per01.setY((per01.getY()*sh)-offsety_Ref);per02.setY((per02.getY()*sh)-offsety_Ref);per03.setY((per03.getY()*sh)-offsety_Ref);per04.setY((per04.getY()*sh)-offsety_Ref);per05.setY((per05.getY()*sh)-offsety_Ref);
				per01.setZoomY(zoomedStateImage_Y);per02.setZoomY(zoomedStateImage_Y);per03.setZoomY(zoomedStateImage_Y);per04.setZoomY(zoomedStateImage_Y);per05.setZoomY(zoomedStateImage_Y);

				// The zoomed branch takes over from the next frame.
				isZoom = true;

			}
			// Cleared on every unzoomed frame, so a release that did not zoom is dropped rather
			// than carried into the zoomed view.
			isTouchUp = false;

		} else {
			/*Spec Move ZoomedImage & Checking Dead*/
			moveSensorKeyGame(ISniperActivity.senX, ISniperActivity.senY, ISniperActivity.senZ);

			if (zoomedStateImage != null) {

				// X and Y are at most 60*sw and 0, so the image usually starts left of and above
				// the buffer.
				jGraphics.drawImage(zoomedStateImage, zoomedStateImage_X, zoomedStateImage_Y);

			}
			drawEnemy(jGraphics,isZoom);


			/*Spec Draw Aim*/
			if (sprite_Array[1] != null)
				sprite_Array[1].render(jGraphics, mIMG2_Array[12], 0, 0, 0, 0);
			

			/*Spec Firebutton & Bullet Status*/
			int firebutton_x = (int) (screenWidth - 92 * sw);
			int firebutton_y = (int) (screenHeight - 84 * sh);
			// bullet_x is half a bullet image right of the button's left edge plus 5. The
			// chambered round is drawn 20 design pixels further left.
			int bullet_x = firebutton_x
					+ (mIMG2_Array[8].getWidth() >> 1) + (int) (5 * sw);
			int ready_bullet_x = bullet_x - (int) (20 * sw);
			int bullet_y = firebutton_y - mIMG2_Array[8].getHeight();
			int bullet_h = mIMG2_Array[8].getHeight();

			// Firing needs the chambered round to be ready, which happens 15 frames after the
			// previous shot, and no shot still pending in this frame.
			if (!bulletFire && available_bullet[bulletState]) {

				sprite_Array[0].render(jGraphics, mIMG2_Array[10], 0, firebutton_x, firebutton_y, 1);
				//fire button pressed
				if (
						sprite_Array[0] != null 
						&& mIMG2_Array[10] != null 
						&& sprite_Array[0].wasTouched(point_X0, point_Y0, sw, sh) 
						&& isTouchDown
						) {
					
					if(isSound){
						// A player that is still sounding is released and replaced with a fresh
						// one from sPlayer, so that the shot sounds from the start.
						if (sounds[1].isPlaying()) {
							sounds[1].release();
							sounds[1] = sPlayer.getSound(R.raw.gunshot);
							sounds[1].start();

						} else {
							sounds[1].start();
						}
					}
					// The hit test and the chamber advance happen below, in the same frame, under
					// if (bulletFire).
					bulletFire = true;
					// Cleared so that holding the finger down does not fire again once the next
					// round is ready. Each shot needs a new press.
					isTouchDown = false;
				}


			} else {
				// While reloading the button shows frame 1 and presses are dropped, so a press
				// made during the cooldown does not fire later.
				sprite_Array[0].render(jGraphics, mIMG2_Array[10], 1, firebutton_x, firebutton_y, 1);
				if (isTouchDown) {
					isTouchDown = false;
				}

			}
			// Draws the remaining rounds, 6 - bulletState of them, upward from bullet_y. The top
			// one is shifted left when it is ready: with bulletState 2, rounds are drawn at
			// bullet_y - 3h down to bullet_y.
			switch (bulletState) {
				case 0:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y
								- bullet_h * 5);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h
								* 5);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 4);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 3);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 2);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;
				case 1:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y
								- bullet_h * 4);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h
								* 4);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 3);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 2);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;
				case 2:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y
								- bullet_h * 3);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h
								* 3);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h * 2);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;
				case 3:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y
								- bullet_h * 2);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h
								* 2);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h);
					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;
				case 4:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y
								- bullet_h);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y - bullet_h);

					jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;
				case 5:
					if (available_bullet[bulletState])
						jGraphics.drawImage(mIMG2_Array[8], ready_bullet_x, bullet_y);
					else
						jGraphics.drawImage(mIMG2_Array[8], bullet_x, bullet_y);
					break;

			}

			// Each visible enemy runs its hit sequence while zoomed. The index passed is its
			// person index, 0 for per01 to 4 for per05.
			if(per01!=null && per01.getSprite().isVisible()){
				checkCollision(jGraphics, per01, 0,per01.getDrawIndex());
			}
			if(per02!=null && per02.getSprite().isVisible()){
				checkCollision(jGraphics, per02, 1,per02.getDrawIndex());
			}
			if(per03!=null && per03.getSprite().isVisible()){
				checkCollision(jGraphics, per03, 2,per03.getDrawIndex());
			}
			if(per04!=null && per04.getSprite().isVisible()){
				checkCollision(jGraphics, per04, 3,per04.getDrawIndex());
			}
			if(per05!=null && per05.getSprite().isVisible()){
				checkCollision(jGraphics, per05, 4,per05.getDrawIndex());
			}
			// a tap outside the fire button area leaves the zoomed view
			if((isOnTouch(point_X0, point_Y0, 0, 0, screenWidth, (int) (screenHeight - 86 * sh)) || isOnTouch(point_X0, point_Y0, 0, (int) (screenHeight - 86 * sh), (int) (screenWidth - 92 * sw), (int) (86 * sh))) && isTouchUp){
				// Leaving the zoom ends pending death sequences at once: a hit enemy is removed
				// and its slot freed. A hit enemy was already counted when its sequence began. The
				// others go back to their unzoomed positions.
				if (per01.getTouched()) {
					per01.killed();
					initPerson[per01.getDrawIndex()]=true;
				}else{
					per01.resetPos();
				}
				if (per02.getTouched()) {
					per02.killed();
					initPerson[per02.getDrawIndex()]=true;
				}else{
					per02.resetPos();
				}
				if (per03.getTouched()) {
					per03.killed();
					initPerson[per03.getDrawIndex()]=true;
				}else{
					per03.resetPos();
				}
				if (per04.getTouched()) {
					per04.killed();
					initPerson[per04.getDrawIndex()]=true;
				}else{
					per04.resetPos();
				}
				if (per05.getTouched()) {
					per05.killed();
					initPerson[per05.getDrawIndex()]=true;
				}else{
					per05.resetPos();
				}
				
				// Together with the resets below, this sends the next zoom back to the origin and
				// makes the tilt recalibrate from the next reading.
				initGameplayCoordinates(sw, sh);

				// base_X is left as it is, but the next zoom resets it together with base_Y,
				// because the baseline test only checks base_Y.
				base_Y = 0;
				base_Z = 0;
				isSensorUp = false;
				isSensorDown = false;
				isSensorLeft = false;
				isSensorRight = false;
				aimShake = false;
				_count1 = 30;
				// The next frame draws the unzoomed view again.
				isZoom = false;
			}
			isTouchUp = false;
		}

		// Resolves a shot: the chamber moves on, the cooldown restarts, every enemy under the aim
		// mask is marked hit, and the kick starts. A single shot can hit several enemies.
		if (bulletFire) {
			if (available_bullet[bulletState]) {
				// Position 5 wraps back to 0, so the column refills after six shots: 0, 1, 2, 3,
				// 4, 5, 0.
				if (bulletState < 5) {
					bulletState++;
					for (int i = 0; i < available_bullet.length; i++) {
						available_bullet[i] = false;
					}
					availableCount = 0;
				} else {
					bulletState = 0;
					for (int i = 0; i < available_bullet.length; i++) {
						available_bullet[i] = false;
					}
					availableCount = 0;
				}

				// Hit test of each enemy sprite against the aim mask sprite, which is drawn at the
				// buffer origin.
				if(per01!=null && per01.getSprite().wasTouched(sprite_Array[1], sw, sh)){
		
					// The false call rearms showBlood, so the true call draws the blood image for
					// this hit.
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per01.setTouched(true);
					// Remembers which person this slot lost, so that the slot's 30-call reroll
					// avoids it.
					cur_PersonID[per01.getDrawIndex()]=per01.getPersonID();
					isCalcScore[per01.getDrawIndex()]=true;
					// Restarting the count at 0 makes checkCollision count this as a kill and
					// replay the 30-call sequence.
					personDeadCount[0]=0;
				}
				if(per02!=null && per02.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per02.setTouched(true);
					cur_PersonID[per02.getDrawIndex()]=per02.getPersonID();
					isCalcScore[per02.getDrawIndex()]=true;
					personDeadCount[1]=0;
				}
				if(per03!=null && per03.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per03.setTouched(true);
					cur_PersonID[per03.getDrawIndex()]=per03.getPersonID();
					isCalcScore[per03.getDrawIndex()]=true;
					personDeadCount[2]=0;
				}
				if(per04!=null && per04.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per04.setTouched(true);
					cur_PersonID[per04.getDrawIndex()]=per04.getPersonID();
					isCalcScore[per04.getDrawIndex()]=true;
					personDeadCount[3]=0;
				}
				if(per05!=null && per05.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per05.setTouched(true);
					cur_PersonID[per05.getDrawIndex()]=per05.getPersonID();
					isCalcScore[per05.getDrawIndex()]=true;
					personDeadCount[4]=0;
				}
			}
			// Starts the kick. availableCount was set to 0 above, so the cooldown begins in the
			// block below.
			isShake = true;
			bulletFire = false;
		}

		// At 50 ms per frame the 15-frame cooldown takes about 0.75 s. At mission start
		// availableCount is 0, but round 0 is already ready from resetBullets.
		if (availableCount < 15) {
			availableCount++;

			// The reloading text only makes sense over the zoomed view, where the fire button is
			// shown.
			if(isZoom){
				drawReloading(jGraphics);
			}

			if (isShake) {

				// The switch sees the count after the increment: on the shot frame it is 1, giving
				// (-4, 4), then (4, -4) at 2, (4, 4) at 3 and 0 at 4. At 14 the reload sound plays
				// and the kick ends.
				switch (availableCount) {
				case 0:
					shakeX = (int) (-4 * sw);
					shakeY = (int) (-4 * sh);
					break;
				case 1:
					shakeX = (int) (-4 * sw);
					shakeY = (int) (4 * sh);
					break;
				case 2:
					shakeX = (int) (4 * sw);
					shakeY = (int) (-4 * sh);
					break;
				case 3:
					shakeX = (int) (4 * sw);
					shakeY = (int) (4 * sh);
					break;
				case 4:
					shakeX = 0;
					shakeY = 0;
					break;
				case 14:
					//reload sound
					if(isSound){
						if (sounds[2].isPlaying()) {
							sounds[2].release();
							sounds[2] = sPlayer.getSound(R.raw.gunload);
							sounds[2].start();
						} else {
						
							sounds[2].start();
						}
					}
					// Ending the kick here means counts 14 and 15 do nothing more until the next
					// shot.
					isShake = false;
					break;

				}

			}
		} else {
			// Runs each frame after the cooldown, marking the chambered round ready for the fire
			// test.
			available_bullet[bulletState] = true;
		}

		if (mIMG2_Array[5] != null) {
			jGraphics.drawImage(mIMG2_Array[5], 0, 0);
		}
		if (mIMG2_Array[6] != null) {
			// Hearts are drawn left to right, with lost ones shown in the other image. At sw = 1
			// with 20-pixel hearts, x is 17, 38, 59, 80 and 101.
			for (int i = 0; i < health.length; i++) {
				if (health[i]) {
					jGraphics.drawImage(mIMG2_Array[6],
							(int) (17 * sw) + mIMG2_Array[6].getWidth() * i + (int)(i*sw), (int) (11 * sh));
				} else {
					jGraphics.drawImage(mIMG2_Array[7],
							(int) (17 * sw) + mIMG2_Array[7].getWidth() * i + (int)(i*sw), (int) (11 * sh));
				}
			}
		}

		// The HUD is drawn after the scene, enemies and button, so it stays on top.
		drawLastTerrorist(jGraphics);

		drawTime(jGraphics);


		drawScore(jGraphics);




		// Each enemy that hit the player this frame costs one heart through checkHealth, and its
		// flag is then cleared so that the hit counts once.
		if(per01!=null){
			if(per01.getSprite().isVisible()&&per01.getShotHurt()){
				checkHealth(jGraphics);
				per01.setShotHurt(false);
			}
		}
		if(per02!=null){
			if(per02.getSprite().isVisible()&&per02.getShotHurt()){
				checkHealth(jGraphics);		
				per02.setShotHurt(false);

			}
		}
		if(per03!=null){
			if(per03.getSprite().isVisible()&&per03.getShotHurt()){
				checkHealth(jGraphics);
				per03.setShotHurt(false);
			}
		}

		if(per04!=null){
			if(per04.getSprite().isVisible()&&per04.getShotHurt()){
				checkHealth(jGraphics);
				per04.setShotHurt(false);
			}
		}
		if(per05!=null){
			if(per05.getSprite().isVisible()&&per05.getShotHurt()){
				checkHealth(jGraphics);
				per05.setShotHurt(false);
			}
		}


	}


	
	/**
	 * Counts the mission down, except on the pause screen (121). There it measures how long the
	 * pause lasts. On the first frame back, the start time moves forward by that whole pause, so
	 * pausing with 30 s left for 5 s still leaves 30 s.
	 */
	private void drawTime(J2ME_Graphics jGraphics) {
		// count the mission time down while the failed dialog is not shown
		if (STATE != 121) {
			// Runs only on the first frame back, because the waiting fields are zeroed just below.
			if (missionWaitingTime != 0) {
				missionStartTime += missionWaitingTime;
			}
			// Example: 99000 - 53322 ms elapsed = 45678 ms left, shown as 45.6S.
			gameplayTime = missionTime - (System.currentTimeMillis() - missionStartTime);
			// reset when game resume
			if (missionWaitingStartTime != 0) {
				missionWaitingStartTime = 0;
				missionWaitingTime = 0;
			}
			// remaining seconds and tenths of a second
			lastTime = division((int) gameplayTime, 1000);
			int dot_second = division((int) gameplayTime - (lastTime * 1000), 100);
			// At zero or below, the mission becomes times up (103) and ads come back.
			if (gameplayTime <= 0) {
				mix_State(103);
				ISniperActivity.enableADS(true);
				context.runOnUiThread(context);
			} else {
				jGraphics.setColor(125, 125, 125);
				drawText(jGraphics, Long.toString(lastTime) + "." + Long.toString(dot_second)+"S", 18, (int)(217*sw), (int)(17*sh), false);
			}
		} else {
			// measure the waiting time so it is not taken from the mission time
			if (missionWaitingStartTime == 0) {
				// The pause start is recorded on the first pause frame. Each later frame updates
				// the elapsed pause length.
				missionWaitingStartTime = System.currentTimeMillis();
			}
			// The total pause length is applied once when play resumes.
			missionWaitingTime = System.currentTimeMillis() - missionWaitingStartTime;
		}	
	}
	
	/**
	 * One ok button. After a successful submit it moves from the current mission's result to the
	 * next mission's loading, or to the summary after the last mission, and zeroes the totals.
	 */
	private void initDialog(){
		confirmDialog = new AlertDialog.Builder(context)
		.setNegativeButton("ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				confirmDialog.hide();
				// After a failed submit, ok only hides the dialog, and the result screen shows its
				// buttons again.
				if(isSubmitSuccess){
					switch(last_missionLoading)
					{
						 case 106:
							changeState(107);break;
						 case 107:
								changeState(108);break;
						 case 108:
								changeState(109);break;
						 case 109:
								changeState(110);break;
						 case 110:
								changeState(111);break;
						 // The last mission leads to the summary, which only needs assets still
						 // loaded, so mix_State is enough there.
						 case 111:
							mix_State(118); break;
					}
					// Zeroes the running total after a submit, so the next mission starts from 0.
					clearScore(true);
					
				}			
			}
			})
			.create();
		// Created hidden. ScoreSubmitObserver sets the message and shows it.
		confirmDialog .hide();	
	}
		
	
	
	/**
	 * Callbacks for the score submission. Both success and failure show the dialog and clear
	 * isSubmit, so the result screen stops showing the submitting text.
	 */
	class ScoreSubmitObserver implements RequestControllerObserver { 
        @Override
        public void requestControllerDidFail(RequestController controller, Exception exception)
        {
            // A cancelled request shows nothing and leaves isSubmit as it was.
            if (!(exception instanceof RequestCancelledException)) {
                // [score submit fail] zero out value
                confirmDialog.setMessage("submit failed,please check your network");
                confirmDialog.show();
                // isSubmitSuccess false makes ok just close the dialog.
                isSubmit = false;
                isSubmitSuccess = false;
            }

        }
        @Override
        public void requestControllerDidReceiveResponse(RequestController controller) {
 
        	confirmDialog.setMessage("submit success");
            confirmDialog.show();
            // With isSubmitSuccess true, the ok button advances to the next mission.
            isSubmit = false;
            isSubmitSuccess = true;
        }

}
	
	/**
	 * Result screen. Bonuses are 500 per heart left, 10 per second left and 2000 for a perfect run
	 * with all five hearts. Example: 3 hearts, 42 s and 1700 shot points add 1500 + 420 + 0 + 1700
	 * = 3620 to the total.
	 */
	private void paint_Gameplay_Result(J2ME_Graphics jGraphics){
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// ==> show mission result
		int text_x,text_y,img_x,img_y;
		// Drawn only once the result and button images from loading step 80 are present.
		if(mIMG2_Array[19]!=null&&mIMG1_Array[11]!=null&&mIMG1_Array[13]!=null)
		{
			jGraphics.drawImage(mIMG2_Array[19], (screenWidth - mIMG2_Array[19].getWidth()) >> 1, (int)(5*sh));
			jGraphics.setColor(255, 255, 255);
			 text_x= (int)(60*sw); text_y = (int)(5*sh) + mIMG2_Array[19].getHeight() + (int)(40*sh);
			// draw score value.
			int hearts_left = healthID + 1;
			// hearts_left is healthID + 1: a mission that lost one heart ends with healthID 3, so
			// 4 hearts.
			int health_score= hearts_left * 500;
			// lastTime is the last whole-second value drawTime computed during the mission.
			int time_score = lastTime * 10;
			drawText(jGraphics, context.getString(R.string.health_bonus)+ " " + hearts_left + "X"+"500"+"="+health_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			drawText(jGraphics,context.getString(R.string.time_bonus) + " " + lastTime + "X"+"10"+"="+time_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			// A perfect run needs healthID still at 4, meaning checkHealth never ran.
			int perfect_score = 0;
			// bonus when no health was lost
			if (hearts_left == 5) {
				perfect_score = 2000;
			}
			drawText(jGraphics,context.getString(R.string.perfect_bonus) + " " + perfect_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			drawText(jGraphics,context.getString(R.string.score) + " " + shot_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			// is_total makes the addition happen on the first result frame only. The score is also
			// stored in this mission's summary slot.
			if(!is_total){
			total_score += shot_score+ health_score+time_score+perfect_score;
			endofgame_score[endofgame_score_id]=total_score;
			is_total = true;
			}
			drawText(jGraphics, context.getString(R.string.total_score) + " " + total_score, 18, text_x, text_y, false);
			// While a submit thread runs, the buttons are replaced by the submitting text.
			if(!isSubmit){
								 
					// Submit sits left of centre and Next 30 design pixels right of centre, both
					// 50 design pixels above the bottom.
					img_x = (screenWidth >> 1) - mIMG1_Array[11].getWidth() - (int)(30*sw);
					img_y = screenHeight -sprite_Array[15].getFrameHeight()- (int)(50*sh);
					if (sprite_Array[15] != null) {
						if (sprite_Array[15].wasTouched(point_X0, point_Y0, sw, sh)&& isTouchUp) {
							sprite_Array[15].render(jGraphics, mIMG1_Array[11], 1, img_x,img_y, 0);	
							// Submitting marks the game as finished in preferences, the first time
							// only.
							if(!finished_normal)
							{
								finished_normal=true;
								writeDataFinishedNormal();
							}
							    // Submission runs on its own thread, and isSubmit is set inside
							    // it. ScoreSubmitObserver reports back through the dialog.
							    new Thread(){
									public void  run(){
										isSubmit = true;
			        		            ScoreloopManager.submitScore(total_score, new ScoreSubmitObserver());
									}}.start();
			        		   	// The release is consumed on this frame, while the submit thread
			        		   	// starts separately.
			        		   	isTouchUp = false;
						} else if (sprite_Array[15].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
							sprite_Array[15].render(jGraphics, mIMG1_Array[11], 2, img_x,img_y, 0);
						} else {
							sprite_Array[15].render(jGraphics, mIMG1_Array[11], 0, img_x,img_y, 0);
						}
					}
					img_x = (screenWidth >> 1) + (int)(30*sw);
					if (sprite_Array[18] != null) {
						if (sprite_Array[18].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
		        			sprite_Array[18].render(jGraphics,mIMG1_Array[13], 1, img_x, img_y, 0);
		        			 isTouchUp = false;
		        			// Next: missions 106 to 110 load the next mission from scratch with
		        			// changeState, and the total carries over because clearScore is not
		        			// called.
		        			switch(last_missionLoading)
		        			{
		        			 case 106: changeState(jGraphics,107); break;
		        			 case 107: changeState(jGraphics,108); break;
		        			 case 108: changeState(jGraphics,109); break;
		        			 case 109: changeState(jGraphics,110); break;
		        			 case 110: changeState(jGraphics,111); break;
		        			 // After the last mission, Next marks the game finished and asks
		        			 // whether to discard the unsubmitted total (119).
		        			 case 111: 
		        				 if(!finished_normal)
		        				 {
		        					 finished_normal=true;
		        					 writeDataFinishedNormal();
		        				 }
		        				 mix_State(119);
		        				 break;
		        			}
		        		} else if (sprite_Array[18].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
		        			sprite_Array[18].render(jGraphics,mIMG1_Array[13], 2, img_x, img_y, 0);
		        		} else {
		        			sprite_Array[18].render(jGraphics,mIMG1_Array[13], 0, img_x, img_y, 0);
		        		}
					}
						}
			else
			{
				jGraphics.setColor(255, 255, 255);
				// Shown while the submit thread has set isSubmit and no callback has cleared it
				// yet.
				drawText(jGraphics, "submitting score...", 18, (screenWidth - (int)(342*sw))>> 1, screenHeight - (int)(72*sh), false);
			}
			}
		}
	/**
	 * Shows the game-over image for 60 frames, about 3 s, then moves to the continue screen with
	 * ads on.
	 */
	private void paint_Gameplay_GameOver(J2ME_Graphics jGraphics){

		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG2_Array[15]!=null)
		{
			jGraphics.drawImage(mIMG2_Array[15], (screenWidth - mIMG2_Array[15].getWidth()) >> 1, ((screenHeight - mIMG2_Array[15].getHeight()) >> 1)- (int)(50*sh));
			// _count1 starts at 0 because mix_State(104) reset it.
			if(_count1<60)
				_count1++;
			else{
				// mix_State keeps the images the continue screen uses.
				mix_State(105);
				ISniperActivity.enableADS(true);
				context.runOnUiThread(context);
				}
		}
	
	}
	
	/**
	 * Offers Yes (retry the current mission) and No (back to the menu). Both wait for the button's
	 * release animation to finish before switching.
	 */
	private void paint_Gameplay_Continue(J2ME_Graphics jGraphics){
		int img_x,img_y;
		//==> continue or return to main
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG2_Array[20]!=null&&mIMG2_Array[16]!=null&&
				mIMG1_Array[15]!=null&&mIMG1_Array[12]!=null){
			jGraphics.drawImage(mIMG2_Array[20], 0, 0);
			jGraphics.drawImage(mIMG2_Array[16], (screenWidth - mIMG2_Array[16].getWidth()) >> 1, ((screenHeight - mIMG2_Array[16].getHeight()) >> 1)- (int)(50*sh));
			 img_x= (screenWidth >> 1) - mIMG1_Array[15].getWidth() - (int)(40*sw);
			// Buttons sit 40 design pixels either side of centre, 50 above the bottom.
			img_y=screenHeight - sprite_Array[16].getFrameHeight() - (int)(50*sh);
			if (sprite_Array[16] != null) {
				if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
					sprite_Array[16].render(jGraphics,
							mIMG1_Array[15], 1, img_x, img_y, 0);
					// Until the animation finishes, isTouchUp stays set and frame 1 keeps being
					// drawn.
					if (sprite_Array[16].isRenderFinished()) {
						// The retry reloads the saved loading state, and clearScore(true) zeroes
						// the total.
						changeState(jGraphics,last_missionLoading);
						clearScore(true);
				        isTouchUp = false;
					}
				} else if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
					sprite_Array[16].render(jGraphics,
							mIMG1_Array[15], 2, img_x, img_y, 0);
				} else {
					sprite_Array[16].render(jGraphics,
							mIMG1_Array[15], 0, img_x, img_y, 0);
				}
			}
			
             img_x= (screenWidth >> 1) + (int)(40*sw);
			if (sprite_Array[17] != null) {
				if (sprite_Array[17].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
					sprite_Array[17].render(jGraphics,
							mIMG1_Array[12], 1, img_x, img_y, 0);
					// Same wait for the release animation as the Yes button.
					if(sprite_Array[17].isRenderFinished())
					{
						// State 101 reloads the menu assets, since changeState freed the
						// mission's.
						changeState(jGraphics,101);
						clearScore(true);
			        isTouchUp = false;
					}
				} else if (sprite_Array[17].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
					sprite_Array[17].render(jGraphics,
							mIMG1_Array[12], 2, img_x, img_y, 0);
				} else {
					sprite_Array[17].render(jGraphics,
							mIMG1_Array[12], 0, img_x, img_y, 0);
				}
			}
	}
	}
	
	
	/**
	 * Shows the times-up image for 60 frames, about 3 s, then goes to the continue screen.
	 */
	private void paint_Gameplay_TimesUP(J2ME_Graphics jGraphics){
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);

		if(mIMG2_Array[17]!=null)
		{
			jGraphics.drawImage(mIMG2_Array[17], (screenWidth - mIMG2_Array[17].getWidth()) >> 1, ((screenHeight - mIMG2_Array[17].getHeight()) >> 1)- (int)(50*sh));
			// Same 60-frame delay as game over.
			if(_count1<60)
				_count1++;
			else{
				// Ads were already turned on by drawTime when time ran out.
				mix_State(105);
			}
		}
	
	}
	
	
	
	
	/**
	 * Confirmation after the last mission's Next. Yes goes to the summary without submitting, No
	 * returns to the result screen, where Submit is still offered.
	 */
	private void paint_Gameplay_YesNO(J2ME_Graphics jGraphics){
		int img_x,img_y;
		// ==> quit without save, unfinished
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		img_y= (screenHeight>> 1) - (int)(80*sh);  
		jGraphics.setColor(255, 0, 0);
		drawText(jGraphics, "Warning: Press \'YES\' will lost your score", 18, (screenWidth - (int)(342*sw))>> 1, img_y, false);
		img_y+=(int)(20*sh);
		jGraphics.setColor(255, 255, 255);
		drawText(jGraphics, "Are you sure discard it?", 18, (screenWidth - (int)(180*sw))>> 1, img_y, false);
		jGraphics.drawLine(0, (int)(20*sh), screenWidth, (int)(20*sh));
		jGraphics.drawLine(0, screenHeight-(int)(70*sh), screenWidth, screenHeight-(int)(70*sh));
	
		if(mIMG1_Array[15]!=null&&mIMG1_Array[12]!=null)
		{
							 img_x= (screenWidth >> 1) - mIMG1_Array[15].getWidth() - (int)(30*sw);		            		
			        		// Both buttons sit on the vertical centre, 30 design pixels either
			        		// side of the middle.
			        		img_y=  (screenHeight>> 1);
							if (sprite_Array[16] != null) {
			        			if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
			        				sprite_Array[16].render(jGraphics,mIMG1_Array[15], 1, img_x, img_y, 0);
			        				// Goes to the summary at once, without waiting for the button
			        				// animation.
			        				mix_State(118);
			        		        isTouchUp = false;
			        			} else if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
			        				sprite_Array[16].render(jGraphics,mIMG1_Array[15], 2, img_x, img_y, 0);
			        			} else {
			        				sprite_Array[16].render(jGraphics,mIMG1_Array[15], 0, img_x, img_y, 0);
			        			}
			        		} 
							img_x= (screenWidth >> 1) + (int)(30*sw);
							if (sprite_Array[17] != null) {
			        			if (sprite_Array[17].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
			        				sprite_Array[17].render(jGraphics,mIMG1_Array[12], 1, img_x, img_y, 0);
			        				// Back to the result screen: is_total stays set, so the
			        				// bonuses are not added again.
			        				mix_State(102);
									 isTouchUp = false;
									
			        			} else if (sprite_Array[17].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
			        				sprite_Array[17].render(jGraphics,mIMG1_Array[12], 2, img_x, img_y, 0);
			        			} else {
			        				sprite_Array[17].render(jGraphics,mIMG1_Array[12], 0, img_x, img_y, 0);
			        			}
			        		}
						
			
		}
	
	}

    /**
     * Shows mIMG1_Array[0] for 20 frames, about 1 s, then starts loading the first mission.
     */
    private void drawIntro(J2ME_Graphics jGraphics)
    {
    	jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG1_Array[0]!=null)
		{
			jGraphics.drawImage(mIMG1_Array[0], 0, 0);
			// The image was loaded with the menu, and mix_State(120) kept it.
			if(_count1<20)
			{
				_count1++;
			}
			else{
				// changeState frees the menu images, including this one, before loading 106.
				changeState(jGraphics, 106);
			}
		}

    }
	
    
    /**
     * Lists the six stored mission results and shows a Continue button that reloads the menu. Each
     * entry is the running total when that mission ended, not that mission alone.
     */
    private void paint_Gameplay_Summary(J2ME_Graphics jGraphics) {
    	int text_x,text_y,img_y;
		// draw mission summary
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		
			jGraphics.setColor(125, 125, 125);
			 text_y = (screenHeight >> 1) - (int)(135*sh);
			drawText(jGraphics, "All Missions Completed", 22, (screenWidth - (int)(220*sw))>> 1, text_y, false);
			
			text_x = (int)(50*sw);
			jGraphics.setColor(255, 255, 255);
			text_y+= (int)(40*sh);
			// A mission that was never finished still shows 0, because its slot was zeroed at menu
			// loading.
			drawText(jGraphics, "Mission1:"+endofgame_score[0], 18, text_x,text_y, false);
			text_y += (int)(25*sh);
			drawText(jGraphics, "Mission2:"+endofgame_score[1], 18,  text_x,text_y, false);
			text_y += (int)(25*sh);
			drawText(jGraphics, "Mission3:"+endofgame_score[2], 18, text_x,text_y, false);
			text_y += (int)(25*sh);
			drawText(jGraphics, "Mission4:"+endofgame_score[3], 18, text_x,text_y, false);
			text_y += (int)(25*sh);
			drawText(jGraphics, "Mission5:"+endofgame_score[4], 18,  text_x,text_y, false);
			text_y += (int)(25*sh);
			drawText(jGraphics, "Mission6:"+endofgame_score[5], 18,  text_x,text_y, false);
			if(mIMG1_Array[9]!=null){
				 // Binary minus binds tighter than the shift, so this is (screenWidth - w) >> 1:
				 // 480 - 200 gives x 140.
				 text_x = screenWidth -  mIMG1_Array[9].getWidth() >> 1;
			 img_y = text_y+ (int)(25*sh);
			
			if (sprite_Array[5] != null) {
    			if (sprite_Array[5].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
    				sprite_Array[5].render(jGraphics,mIMG1_Array[9], 1, text_x, img_y, 0);
    				// Returns to the menu through menu loading, which frees the mission assets.
    				changeState(jGraphics,101);
					isTouchUp = false;
				    
    			} else if (sprite_Array[5].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchMove) {
    				sprite_Array[5].render(jGraphics,mIMG1_Array[9], 2, text_x, img_y, 0);
    			} else {
    				sprite_Array[5].render(jGraphics,mIMG1_Array[9], 0, text_x, img_y, 0);
    			}
	}
			}
		


	}


    
    /**
     * Pause screen. It calls drawTime with STATE 121 so the pause length is measured and not
     * counted against the mission, and draws two centred lines of text.
     */
    private void paint_Gameplay_InGameMenu(J2ME_Graphics jGraphics)
    {
        // clip & reset BG
        jGraphics.setClip(0, 0, screenWidth, screenHeight);
        jGraphics.setColor(0, 0, 0);
        jGraphics.fillRect(0, 0, screenWidth, screenHeight);

        // draw time
        drawTime(jGraphics);
        
        // set text color
        jGraphics.setColor(0x7d, 0x7d, 0x7d);

        // draw pause
        int ty = (screenHeight>>1)-(int)(33*sh);
        // The text is centred using fixed width estimates of 50 and 260 design pixels.
        int addx = (int)(50*sw);
        drawText(jGraphics, "Pause", 22, ((screenWidth-addx)>>1), ty, false);

        // draw info
        ty += 66;
        addx = (int)(260*sw);
        drawText(jGraphics, "click Meun key to continue", 22, ((screenWidth-addx)>>1), ty, false);
    }
    
    /**
     * Shows the damage overlay and removes one heart. Losing the heart at index 0 ends the
     * mission. From full health, the fifth hit has healthID 0, sets health[0] false and goes to
     * 104.
     */
    private void checkHealth(J2ME_Graphics jGraphics )
    {
        jGraphics.drawImage( mIMG2_Array[ 18 ] , 0 , 0 );
        // healthID is never decremented past 0, because the branch below stops at the last heart.
        health[ healthID ] = false;
        
        // Heart 0 is the last one to go, since hearts are removed from index 4 downward.
        if( !(health[ 0 ]) )
        {
            mix_State( 104 );
        
            ISniperActivity.enableADS(true);
            context.runOnUiThread(context);
        }
        else
        {
            // Points at the next heart to remove.
            healthID -= 1;
        }
    }
    
    /**
     * Draws the blood image centred at most once per arming. A false call rearms it, so each hit
     * calls it twice: false, then true.
     */
    private void showBlood(J2ME_Graphics jGraphics, boolean isShow)
    {
        if( isShow )
        {
            // The offset centres a 53x40 design box.
            if( !isInitBlood )
            {
                bloodX = ( ( ( screenWidth)  - (int)(53*sw) ) >> 1 );
                bloodY = ( ( ( screenHeight) - (int)(40*sh) ) >> 1 );
                jGraphics.drawImage(bloodBigImg, bloodX, bloodY);
                isInitBlood = true;
            }
        }
        else
        {
            // Rearming only. Nothing is drawn.
            isInitBlood = false;
        }
    }
    
    /**
     * Runs the death sequence for a touched person. For 30 calls it shows the hit icon and scores
     * once, then removes the person and frees its slot. personDeadCount is indexed by person id
     * (0..4), while isCalcScore and initPerson are indexed by slot (0..2).
     */
    private void checkCollision(J2ME_Graphics jGraphics, PersonAll per, int curID, int drawIdx)
    {
        if( per.getTouched() )
        {
                if( personDeadCount[curID] < 30 )
                {
                    // The kill is counted on the first call of the sequence, so enemy_number rises
                    // once per hit.
                    if( personDeadCount[curID] == 0 )
                    {
                        enemy_number++;
                    }
                    personDeadCount[curID]++;
                    
                    // The sprite's collided_ID chooses the points: 0 scores 500, 1 scores 200, any
                    // other value except -1 scores 100. Each shows its own image beside the score,
                    // at design x 320.
                    if( per.getSprite().collided_ID == 0 )
                    {
                        // score
                        if( mIMG2_Array[1] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[1], (int)(320*sw), (int)(60*sh));

                            if( isCalcScore[drawIdx] )
                            {
                                calcScore( 500 );
                                isCalcScore[drawIdx] = false;
                            }
                        }
                    }
                    else if( per.getSprite().collided_ID == 1 )
                    {
                        if( mIMG2_Array[3] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[3], (int)(320*sw), (int)(110*sh));

                            if( isCalcScore[drawIdx] )
                            {
                                calcScore( 200 );
                                isCalcScore[drawIdx] = false;
                            }
                        }
                    }else{
                        
                        // A collided_ID of -1 shows nothing and scores nothing.
                        if( per.getSprite().collided_ID != -1 && mIMG2_Array[14] != null )
                        {
                            jGraphics.drawImage(mIMG2_Array[14], (int)(320*sw), (int)(160*sh));
                            
                            if( isCalcScore[drawIdx] )
                            {
                                calcScore( 100 );
                                isCalcScore[drawIdx] = false;
                            }
                        }
                    }
                }else{

                    // After 30 calls, about 1.5 s, the enemy is removed, its slot freed for a new
                    // person, and the counter readied for its next hit.
                    per.killed();
                    initPerson[drawIdx] = true;
                    personDeadCount[curID] = 0;
                }
        }
    }
    
    /**
     * Keeps the zoomed view within its bounds, then pans it by tilt and, when idle on difficulty
     * above 0, sways it. Every move of the image is applied to all five enemies too, so they stay
     * on the scene. The bounds are X from -790*sw to 60*sw and Y from -490*sh to 0.
     */
    private void moveSensorKeyGame(float sensorX, float sensorY, float sensorZ)
    {
        // keep the view inside its bounds
        if( zoomedStateImage_Y > 0 )
        {
            // Example: Y at 12 moves image and enemies up by 12, to exactly 0.
            int speed = zoomedStateImage_Y - 0;
            per01.moveY(-speed);
            per02.moveY(-speed);
            per03.moveY(-speed);
            per04.moveY(-speed);
            per05.moveY(-speed);
            zoomedStateImage_Y -= speed;
        }
        
        // Example at sh = 1: Y at -500 moves everything down by 10, to -490.
        if( zoomedStateImage_Y < (int)(-490*sh) )
        {
            int speed = (int)(-490*sh) - zoomedStateImage_Y;
            per01.moveY(speed);
            per02.moveY(speed);
            per03.moveY(speed);
            per04.moveY(speed);
            per05.moveY(speed);
            zoomedStateImage_Y += speed;
        }

        // Example at sw = 1: X at 240, as after a centre tap, is pulled back by 180 to 60.
        if( zoomedStateImage_X > (int)(60*sw) )
        {
            int speed = zoomedStateImage_X - (int)(60*sw);
            per01.moveX(-speed);
            per02.moveX(-speed);
            per03.moveX(-speed);
            per04.moveX(-speed);
            per05.moveX(-speed);
            zoomedStateImage_X -= speed;
        }
        
        // At sw = 1, an X of -800 is moved right by 10, to -790.
        if( zoomedStateImage_X < (int)(-790*sw) )
        {
            int speed = (int)(-790*sw) - zoomedStateImage_X;
            per01.moveX(speed);
            per02.moveX(speed);
            per03.moveX(speed);
            per04.moveX(speed);
            per05.moveX(speed);
            zoomedStateImage_X += speed;
        }
        
        // Tilt past 5 * 0.05 = 0.25 sensor units from the baseline counts as a direction. The
        // speed is 5 times the distance, so a baseline of 2.0 and a reading of 2.6 pans 3 pixels
        // per frame.
        int deep = 5;
        float tiltThreshold = deep*0.05f;
        
        // The first reading after a reset becomes the baseline. Zero marks it unset, so a real
        // reading of exactly 0 is taken again on the next call.
        if( base_Y == 0 ) { base_Y = sensorX; base_X = sensorY; }
        // Both speeds are recomputed every call from the current distance to the baseline.
        speedY = (deep * Math.abs(sensorX-base_Y));
        speedX = (deep * Math.abs(sensorY-base_X));

        // With positive sensorZ, vertical movement follows sensorX. Otherwise it follows sensorZ
        // against its own baseline.
        if( sensorZ > 0 )
        {
            if( sensorX < base_Y-tiltThreshold )
            {
                if( !isSensorUp )
                {
                    // When the tilt reverses straight from the other direction, the baseline moves
                    // to the current reading, so the new direction is measured from there.
                    if( isSensorDown ) {base_Y = sensorX; isSensorDown=false; }
                    isSensorUp=true;
                }
            }
            else if( sensorX > base_Y+tiltThreshold )
            {
                if( !isSensorDown )
                {
                    if( isSensorUp ) {base_Y = sensorX; isSensorUp=false; }
                    isSensorDown=true;
                }
            }
            else
            {
                // Back inside the band, vertical movement stops.
                isSensorUp=false;
                isSensorDown=false;
            }
        }
        else
        {
            // Z axis drives vertical movement in this orientation
            if( base_Z == 0 ) { base_Z = sensorZ; }
            // Replaces the sensorX-based speed computed above.
            speedY = (deep * Math.abs(sensorZ-base_Z));
            
            if( sensorZ < base_Z-tiltThreshold )
            {
                if( !isSensorUp )
                {
                    if( isSensorDown ) {base_Z = sensorZ; isSensorDown=false; }
                    isSensorUp=true;
                }
            }
            else if( sensorZ > base_Z+tiltThreshold )
            {
                if( !isSensorDown )
                {
                    if( isSensorUp ) {base_Z = sensorZ; isSensorUp=false; }
                    isSensorDown=true;
                }
            }
            else
            {
                isSensorUp=false;
                isSensorDown=false;
            }
        }
        
        // Horizontal movement follows sensorY against base_X in both orientations.
        if( sensorY < base_X-tiltThreshold )
        {
            if( !isSensorLeft )
            {
                // Reversing direction moves the baseline here too, as for vertical tilt.
                if( isSensorRight ) {base_X = sensorY; isSensorRight=false;}
                isSensorLeft=true;
            }
        }
        else if( sensorY > base_X+tiltThreshold )
        {
            if( !isSensorRight )
            {
                if( isSensorLeft ) {base_X = sensorY; isSensorLeft=false;}
                isSensorRight=true;
            }
        }
        else
        {
            isSensorLeft=false;
            isSensorRight=false;
        }

        // MOVE KEY
        int up;
        int down;
        int left;
        int right;
        
        // move key up
        if( isSensorUp )
        {
            // The sign flips with the orientation branch, so the same tilt direction pans the same
            // way on screen.
            if( sensorZ > 0 ) up = (int)(speedY); else up = -(int)(speedY);
            
            // Moves only while above the bottom bound of 0. The next call's bound check corrects
            // any overshoot.
            if( zoomedStateImage_Y<0 )
            {
                per01.moveY(up);
                per02.moveY(up);
                per03.moveY(up);
                per04.moveY(up);
                per05.moveY(up);
                zoomedStateImage_Y += up;
            }
        }

            // move key down
            if( isSensorDown )
            {
                // Same sign rule as for up.
                if( sensorZ > 0 ) down = (int)(speedY); else down = -(int)(speedY);
                
                // Moves only while above the -490*sh bound.
                if( zoomedStateImage_Y > (int)(-490*sh) )
                {
                    per01.moveY(-down);
                    per02.moveY(-down);
                    per03.moveY(-down);
                    per04.moveY(-down);
                    per05.moveY(-down);
                    zoomedStateImage_Y-= down;
                }
            }

            // move key left
            if( isSensorLeft )
            {
                // Horizontal speed has no orientation sign.
                left = (int)(speedX);
                
                if( zoomedStateImage_X<(int)(60*sw) )
                {
                    per01.moveX(left);
                    per02.moveX(left);
                    per03.moveX(left);
                    per04.moveX(left);
                    per05.moveX(left);
                    zoomedStateImage_X += left;
                }
            }

            // move key right
            if( isSensorRight )
            {
                right = (int)(speedX);
                
                // Moves only while left of the -790*sw bound is not yet reached.
                if( zoomedStateImage_X > (int)(-790*sw) )
                {
                    per01.moveX(-right);
                    per02.moveX(-right);
                    per03.moveX(-right);
                    per04.moveX(-right);
                    per05.moveX(-right);
                    zoomedStateImage_X -= right;
                }
            }

        // aim shake while the device is held still
        if( !(isSensorUp) && !(isSensorDown) && !(isSensorLeft) && !(isSensorRight) && (difficult_level != 0) )
        {
            // The centre of the sway is recorded once per idle period as absolute offsets, with a
            // random amplitude.
            if( !aimShake )
            {
                // Absolute values are used, so the tests below compare distances from the origin.
                aimShake_X = Math.abs( zoomedStateImage_X );
                aimShake_Y = Math.abs( zoomedStateImage_Y );

                Random ran = new Random();
                // nextInt() % 4 lies in -3 to 3, so adding 3 gives 0 to 6. abs leaves that range
                // unchanged.
                aimShake_distance_X = Math.abs( ran.nextInt() % 4 + 3 );
                aimShake_distance_Y = Math.abs( ran.nextInt() % 4 + 3 );
                
                aimShake = true;
            }
           
            // The count alternates 0 and 1, so the sway moves 1 pixel every second call.
            if( aimShake_X_Count < 1 )
            {
                aimShake_X_Count++;
            }
            else
            {
                // Example: X -300 with amplitude 4 gives a centre of 300. X first steps up toward
                // -296, then the flag flips and X steps down to -304, and so on, swaying 8 pixels
                // wide.
                aimShake_X_Count = 0;
                
 //X              
                if( !(aimShake_Change_X) )
                {
                    // Heading toward the origin until the distance drops to centre minus
                    // amplitude.
                    if( Math.abs( zoomedStateImage_X ) > aimShake_X - aimShake_distance_X )
                    {
                        //LEFT

                        if( zoomedStateImage_X > 0 )
                        {
                            zoomedStateImage_X--;
                            per01.moveX( -1 );
                            per02.moveX( -1 );
                            per03.moveX( -1 );
                            per04.moveX( -1 );
                            per05.moveX( -1 );
                        }
                        else
                        {
                            zoomedStateImage_X++;
                            per01.moveX( 1 );
                            per02.moveX( 1 );
                            per03.moveX( 1 );
                            per04.moveX( 1 );
                            per05.moveX( 1 );
                        }
                    }
                    else
                        aimShake_Change_X = true;
                }
                else
                {
                    // Heading away from the origin until the distance reaches centre plus
                    // amplitude.
                    if( Math.abs( zoomedStateImage_X ) < aimShake_X + aimShake_distance_X )
                    {
                        //RIGHT
                        if( zoomedStateImage_X > 0 )
                        {
                            zoomedStateImage_X++;
                            per01.moveX( 1 );
                            per02.moveX( 1 );
                            per03.moveX( 1 );
                            per04.moveX( 1 );
                            per05.moveX( 1 );

                        }
                        else
                        {
                            zoomedStateImage_X--;
                            per01.moveX( -1 );
                            per02.moveX( -1 );
                            per03.moveX( -1 );
                            per04.moveX( -1 );
                            per05.moveX( -1 );
                        }
                    }
                    else
                        aimShake_Change_X = false;
                }
            }
//Y
            if( aimShake_Y_Count < 1 )
            {
                aimShake_Y_Count++;
            }
            else
            {
                aimShake_Y_Count = 0;
                
                // Vertical sway works like the horizontal one, with its own amplitude and
                // direction flag.
                if( !(aimShake_Change_Y) )
                {
                    if( Math.abs( zoomedStateImage_Y ) > aimShake_Y - aimShake_distance_Y )
                    {
                        //TOP

                        if( zoomedStateImage_Y > 0 )
                        {
                            zoomedStateImage_Y--;
                            per01.moveY( -1 );
                            per02.moveY( -1 );
                            per03.moveY( -1 );
                            per04.moveY( -1 );
                            per05.moveY( -1 );
                        }
                        else
                        {
                            zoomedStateImage_Y++;
                            per01.moveY( 1 );
                            per02.moveY( 1 );
                            per03.moveY( 1 );
                            per04.moveY( 1 );
                            per05.moveY( 1 );
                        }
                    }
                    else
                        aimShake_Change_Y = true;
                }
                else
                {
                    if( Math.abs( zoomedStateImage_Y ) < aimShake_Y + aimShake_distance_Y )
                    {
                        //BOT
                        if( zoomedStateImage_Y > 0 )
                        {
                            zoomedStateImage_Y++;
                            per01.moveY( 1 );
                            per02.moveY( 1 );
                            per03.moveY( 1 );
                            per04.moveY( 1 );
                            per05.moveY( 1 );
                        }
                        else
                        {
                            zoomedStateImage_Y--;
                            per01.moveY( -1 );
                            per02.moveY( -1 );
                            per03.moveY( -1 );
                            per04.moveY( -1 );
                            per05.moveY( -1 );
                        }
                    }
                    else
                        aimShake_Change_Y = false;
                }
            }
        }
        else
        {
            // Any tilt ends the sway. The next idle period records a new centre.
            if( aimShake )
                aimShake = false;
        }
    }



    /**
     * Counts visible enemy sprites, 0 to 5. drawEnemies adds it to the kill count so that no more
     * enemies spawn than kills are still needed.
     */
    private int getAvailableEnemy()
    {
        int visibleCount = 0;
        
        if( per01.getSprite().isVisible() )
        {
            visibleCount++;
        }
        if( per02.getSprite().isVisible() )
        {
            visibleCount++;
        }
        if( per03.getSprite().isVisible() )
        {
            visibleCount++;
        }
        if( per04.getSprite().isVisible() )
        {
            visibleCount++;
        }
        
        if( per05.getSprite().isVisible() )
        {
            visibleCount++;
        }
        
        return visibleCount;
    }
      
    /**
     * Shows kills still needed, never below 0, at design position (10, 45).
     */
    private void drawLastTerrorist(J2ME_Graphics jGraphics)
    {
        jGraphics.setColor( 0x7d, 0x7d, 0x7d );
        
        // Example: a target of 20 with 17 kills shows 3.
        int showEnemy = enemy_max - enemy_number;
        if( showEnemy < 0 ) showEnemy = 0;
         jGraphics.drawString("Terrorists:" + showEnemy, (int)(10*sw), (int)(45*sh));
    }
    
    /**
     * Drawn during the cooldown while zoomed, to the right of centre near the bottom.
     */
    private void drawReloading( J2ME_Graphics jGraphics )
    {
        jGraphics.setColor( 0x7d, 0x7d, 0x7d );
        jGraphics.drawString( "Reloading...", (screenWidth>>1) + (int)(48*sw), screenHeight - (int)(10*sh) );
    }
    
    /**
     * Assigns three distinct person indices, 0 to 4, to the three slots. It needs slots 1 and 2 at
     * -1 from freeEnemyID to force their loops to roll.
     */
    private void initEnemy()
    {
        // Runs once per mission, since the flag is cleared below.
        if( isInitEnemy )
        {
            Random ran = new Random();
        
            // abs(nextInt() % 5) lies in 0 to 4.
            personID[0] = Math.abs( ran.nextInt() % 5 );    

            // Rerolls until slot 1 differs from slot 0.
            while( personID[1] == -1 || personID[1] == personID[0] )
                    personID[1] = Math.abs( ran.nextInt() % 5 );
            
            // Rerolls until slot 2 differs from both others.
            while( personID[2] == -1 || personID[2] == personID[0] || personID[2] == personID[1] )
                    personID[2] = Math.abs( ran.nextInt() % 5 );
            
            isInitEnemy = false;
        }
    }
    
    /**
     * Updates and draws the three slots, then checks whether the mission is over.
     */
    private void drawEnemy(J2ME_Graphics jGraphics, boolean zoomed)
    {
        drawPerson1(jGraphics, zoomed);
        drawPerson2(jGraphics, zoomed);
        drawPerson3(jGraphics, zoomed);
        
        // all enemies killed and none visible: end the round after a short delay
        if( enemy_number >= enemy_max ) 
        if( !per01.getSprite().isVisible() &&
            !per02.getSprite().isVisible() &&
            !per03.getSprite().isVisible() &&
            !per04.getSprite().isVisible() &&
            !per05.getSprite().isVisible() ) 
        {
            // After the last kill and once no enemy is visible, 20 more frames (about 1 s) pass
            // before the result screen.
            if( enemy_number_count < 20 ) enemy_number_count++;
            else
            {
                // mix_State keeps the result images loaded at step 80.
                mix_State(102);
        
                ISniperActivity.enableADS(true);
                context.runOnUiThread(context);
            }
        }
    }
    
    /**
     * While slot 0 waits for a new person, two timers reroll its id. After 30 calls outside the
     * zoom, a roll is accepted only if it differs from the current id and both other slots. After
     * 40 calls, a roll only has to differ from the other slots, so the slot can always refill even
     * when the current id is the only free one.
     */
    private void drawPerson1(J2ME_Graphics jGraphics, boolean zoomed)
    {
        // The check below needs slot 0 to be waiting for a new person.
        if( initPerson[0] )
        {
            // The 30-call path only runs while the view is not zoomed. The 40-call path counts
            // regardless.
            if( ( personID[0] == cur_PersonID[0] || personID[0] == personID[1] || personID[0] == personID[2] ) && !zoomed)
            {
                if( initDrawPersonCount[0] < 30 )
                {
                    initDrawPersonCount[0]++;
                }
                else
                {
                        
                    Random ran = new Random();
                    personID[0] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[0] != cur_PersonID[0] && personID[0] != personID[1] && personID[0] != personID[2] )
                    {
                        initPerson[0] = false;
                        initDrawPersonCount[0] = 0;
                        initDrawPersonCount2[0] = 0;
                    }
                }

            }

            // The 40-call timer runs even while zoomed, so a waiting slot is refilled after at
            // most 40 calls plus any unlucky rolls.
            if( initDrawPersonCount2[0] < 40 )
            {
                initDrawPersonCount2[0]++;
            }
            else
            {
                
                 Random ran = new Random();
                    personID[0] = Math.abs( ran.nextInt() % 5 );
                    
                if( personID[0] != personID[1] && personID[0] != personID[2] )
                {
                    initPerson[0] = false;
                    initDrawPersonCount[0] = 0;
                    initDrawPersonCount2[0] = 0;
                }   
            }
        }
        
        // Only a slot with a person assigned is drawn and updated.
        if( !initPerson[0] )
        {
            drawEnemies(jGraphics, personID[0] , zoomed, 0);
        }
    }
    
    /**
     * Same two-timer reroll as drawPerson1, for slot 1 checked against slots 0 and 2.
     */
    private void drawPerson2(J2ME_Graphics jGraphics, boolean zoomed)
    {
        if( initPerson[1] )
        {
            if( ( personID[1] == cur_PersonID[1] || personID[1] == personID[0] || personID[1] == personID[2] ) && !zoomed)
            {
                if( initDrawPersonCount[1] < 30 )
                {
                    initDrawPersonCount[1]++;
                }
                else
                {
                    
                    Random ran = new Random();
                    personID[1] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[1] != cur_PersonID[1] && personID[1] != personID[0] && personID[1] != personID[2] )
                    {
                        initPerson[1] = false;
                        initDrawPersonCount[1] = 0;
                        initDrawPersonCount2[1] = 0;
                    }
                }

            }

            if( initDrawPersonCount2[1] < 40 )
            {
                initDrawPersonCount2[1]++;
            }
            else
            {
                
                Random ran = new Random();
                personID[1] = Math.abs( ran.nextInt() % 5 );
                
                if( personID[1] != personID[0] && personID[1] != personID[2] )
                {
                    initPerson[1] = false;
                    initDrawPersonCount[1] = 0;
                    initDrawPersonCount2[1] = 0;
                }   
            }
        }  
        
        if( !initPerson[1] )
        {
            drawEnemies(jGraphics, personID[1] , zoomed, 1);
        }
    }
    
    /**
     * Same two-timer reroll as drawPerson1, for slot 2 checked against slots 0 and 1.
     */
    private void drawPerson3(J2ME_Graphics jGraphics, boolean zoomed)
    {
        if( initPerson[2] )
        {
            if( ( personID[2] == cur_PersonID[2] || personID[2] == personID[0] || personID[2] == personID[1] ) && !zoomed)
            {
                if( initDrawPersonCount[2] < 30 )
                {
                    initDrawPersonCount[2]++;
                }
                else
                {
                        
                    Random ran = new Random();
                    personID[2] = Math.abs( ran.nextInt() % 5 );
                    
                    if( personID[2] != cur_PersonID[2] && personID[2] != personID[0] && personID[2] != personID[1] )
                    {
                        initPerson[2] = false;
                        initDrawPersonCount[2] = 0;
                        initDrawPersonCount2[2] = 0;
                    }
                }

            }

            if( initDrawPersonCount2[2] < 40 )
            {
                initDrawPersonCount2[2]++;
            }
            else
            {
                
                 Random ran = new Random();
                personID[2] = Math.abs( ran.nextInt() % 5 );
                
                if( personID[2] != personID[0] && personID[2] != personID[1] )
                {
                    initPerson[2] = false;
                    initDrawPersonCount[2] = 0;
                    initDrawPersonCount2[2] = 0;
                }   
            }
        }  
        
        if( !initPerson[2] )
        {
            drawEnemies(jGraphics, personID[2] , zoomed, 2);
        }
    }


	/**
	 * i is a person index (0 for per01 through 4 for per05), and drawIndex is the slot showing it.
	 * A hidden person is respawned after a delay in the unzoomed view if kills plus visible
	 * enemies are still below the target. Every call then lets the person move and draw itself.
	 */
	private void drawEnemies(J2ME_Graphics g,int i, boolean zoomed, int drawIndex) 
	{		
		switch(i)
		{

		case 0://person01			

			// Respawning happens only while not zoomed, so no enemy appears in the middle of a
			// zoomed view.
			if(!per01.getSprite().isVisible() &&zoomed==false){
				
				// Waits 20 calls while the sprite is hidden and the view is not zoomed before trying to
				// respawn. The counter is cleared only when a respawn actually happens, so while
				// the enemy cap is reached it stays at 20 and the spawn fires on the first call
				// after room frees up.
				if(initPersonCount[i] < 20)
					initPersonCount[i] ++;
				else	
				{					
					//enemy add
					if((enemy_number + getAvailableEnemy()) < enemy_max)
					{
						// The delay counter is reset only on an actual respawn.
						initPersonCount[i] = 0;
						// Each mission passes its own loopAni argument pair for this person.
						// States outside 112 to 117 pass none.
						switch(STATE)
						{
						case 112:
							per01.loopAni(137, 175);
							break;
						case 113:
							per01.loopAni(174, 85);
							break;
						case 114:
							per01.loopAni(172, 80);
							break;
						case 115:
							per01.loopAni(126, 204);
							break;
						case 116:
							per01.loopAni(324, 228);
							break;
						case 117:
							per01.loopAni(100, 175);
							break;
						}

						// The person records its id and slot, which drawGameplay uses for
						// initPerson, cur_PersonID and isCalcScore.
						per01.setPersonID(i);
						per01.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per01.getPersonID() == -1)
				{
					// A visible person, or any person while zoomed, that has no id yet adopts this
					// slot.
					per01.setPersonID(i);
					per01.setDrawIndex(drawIndex);
				}

			// The image passed to move matches the one initImage loaded for this enemy's sprite,
			// for example mIMG4_Array[4] for per01 as Person03 in states 112 to 114.
			switch(STATE)
			{
			case 112:
				per01.move(g, mIMG4_Array[4], zoomed);
				break;
			case 113:
				per01.move(g, mIMG4_Array[4], zoomed);
				break;
			case 114:
				per01.move(g, mIMG4_Array[4], zoomed);
				break;
			case 115:
				per01.move(g, mIMG4_Array[2], zoomed);
				break;
			case 116:
				per01.move(g, mIMG4_Array[4], zoomed);
				break;
			case 117:
				per01.move(g, mIMG4_Array[3], zoomed);
				break;
				
			}

 
			break;
		// Same spawn, adopt and move steps as per01, with per02's coordinates and images.
		case 1://person02

 
			
			if(!per02.getSprite().isVisible() &&zoomed==false){
				if(initPersonCount[i] < 20)
					initPersonCount[i] ++;
				else	
				{
 

					if((enemy_number + getAvailableEnemy()) < enemy_max)
					{
						initPersonCount[i] = 0;

						switch(STATE)
						{
						case 112:
							per02.loopAni(325, 150);
							break;
						case 113:
							per02.loopAni(364, 58);
							break;
						case 114:
							per02.loopAni(383, 46);
							break;
						case 115:
							per02.loopAni(223, 200);
							break;
						case 116:
							per02.loopAni(199, 170);
							break;
						case 117:
							per02.loopAni(180, 146);
							break;
						}

						// Sets the id and slot on the respawn, as for per01.
						per02.setPersonID(i);
						per02.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per02.getPersonID() == -1)
				{
					per02.setPersonID(i);
					per02.setDrawIndex(drawIndex);
				}

			switch(STATE)
			{
			case 112:
				per02.move(g, mIMG4_Array[3], zoomed);
				break;
			case 113:
				per02.move(g, mIMG4_Array[3], zoomed);
				break;
			case 114:
				per02.move(g, mIMG4_Array[3], zoomed);
				break;
			case 115:
				per02.move(g, mIMG4_Array[3], zoomed);
				break;
			case 116:
				per02.move(g, mIMG4_Array[10], zoomed);
				break;
			case 117:
				per02.move(g, mIMG4_Array[4], zoomed);
				break;
			}


			break;
		// Same steps for per03.
		case 2://person03

 	
			if(!per03.getSprite().isVisible() &&zoomed==false){
				if(initPersonCount[i] < 20)
					initPersonCount[i] ++;
				else	
				{
					//enemy add
					if((enemy_number + getAvailableEnemy()) < enemy_max)
					{
						initPersonCount[i] = 0;

						switch(STATE)
						{
						case 112:
							per03.loopAni(102, 212);
							break;
						case 113:
							per03.loopAni(140, 243);
							break;
						case 114:
							per03.loopAni(86, 180);
							break;
						case 115:
							per03.loopAni(251, 199);
							break;
						case 116:
							per03.loopAni(73, 229);
							break;
						case 117:
							per03.loopAni(263, 178);
							break;
						}

						per03.setPersonID(i);
						per03.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per03.getPersonID() == -1)
				{
					per03.setPersonID(i);
					per03.setDrawIndex(drawIndex);
				}

			switch(STATE)
			{
			case 112:
				per03.move(g, mIMG4_Array[3], zoomed);
				break;
			case 113:
				per03.move(g, mIMG4_Array[2], zoomed);
				break;
			case 114:
				per03.move(g, mIMG4_Array[3], zoomed);
				break;
			case 115:
				per03.move(g, mIMG4_Array[4], zoomed);
				break;
			case 116:
				per03.move(g, mIMG4_Array[4], zoomed);
				break;
			case 117:
				per03.move(g, mIMG4_Array[10], zoomed);
				break;
			}


			break;
		// Same steps for per04.
		case 3://person04

			

			if(!per04.getSprite().isVisible() &&zoomed==false){
				if(initPersonCount[i] < 20)
					initPersonCount[i] ++;
				else	
				{

					//enemy add
					if((enemy_number + getAvailableEnemy()) < enemy_max)
					{
						initPersonCount[i] = 0;

						switch(STATE)
						{
						case 112:
							per04.loopAni(220, 208);
							break;
						case 113:
							per04.loopAni(252, 246);
							break;
						case 114:
							per04.loopAni(361, 204);
							break;
						case 115:
							per04.loopAni(338, 203);
							break;
						case 116:
							per04.loopAni(161, 230);
							break;
						case 117:
							per04.loopAni(175, 228);
							break;
						}

						per04.setPersonID(i);
						per04.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per04.getPersonID() == -1)
				{
					per04.setPersonID(i);
					per04.setDrawIndex(drawIndex);
				}

			switch(STATE)
			{
			case 112:
				per04.move(g, mIMG4_Array[2], zoomed);
				break;
			case 113:
				per04.move(g, mIMG4_Array[2], zoomed);
				break;
			case 114:
				per04.move(g, mIMG4_Array[2], zoomed);
				break;
			case 115:
				per04.move(g, mIMG4_Array[2], zoomed);
				break;
			case 116:
				per04.move(g, mIMG4_Array[6], zoomed);
				break;
			case 117:
				per04.move(g, mIMG4_Array[3], zoomed);
				break;
			}


			break;
		// Same steps for per05.
		case 4://person05

 

			if(!per05.getSprite().isVisible() &&zoomed==false){
				if(initPersonCount[i] < 20)
					initPersonCount[i] ++;
				else	
				{
 					//enemy add
					if((enemy_number + getAvailableEnemy()) < enemy_max)
					{
						initPersonCount[i] = 0;

						switch(STATE)
						{
						case 112:
							per05.loopAni(279, 216);
							break;
						case 113:
							per05.loopAni(366, 239);
							break;
						case 114:
							per05.loopAni(380, 180);
							break;
						case 115:
							per05.loopAni(370, 203);
							break;
						case 116:
							per05.loopAni(269, 228);
							break;
						case 117:
							per05.loopAni(332, 156);
							break;
						}

						per05.setPersonID(i);
						per05.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per05.getPersonID() == -1)
				{
					per05.setPersonID(i);
					per05.setDrawIndex(drawIndex);
				}

			switch(STATE)
			{
			case 112:
				per05.move(g, mIMG4_Array[3], zoomed);
				break;
			case 113:
				per05.move(g, mIMG4_Array[3], zoomed);
				break;
			case 114:
				per05.move(g, mIMG4_Array[3], zoomed);
				break;
			case 115:
				per05.move(g, mIMG4_Array[3], zoomed);
				break;
			case 116:
				per05.move(g, mIMG4_Array[4], zoomed);
				break;
			case 117:
				per05.move(g, mIMG4_Array[3], zoomed);
				break;
			}
			break;

		}


	}

	/**
	 * Adds points to both this mission's score and the displayed total, then splits the displayed
	 * total into five digits. 850 gives 0, 0, 8, 5, 0, and 12345 gives 1, 2, 3, 4, 5.
	 */
	private void calcScore(int points){
		shot_score += points;
		display_score += points;
		// From 100000 upward wan holds two or more digits, so the HUD string grows longer.
		wan = division(display_score, 10000);		
		// Below 10000, wan is 0, so the unreduced score gives the same quotient.
		if(display_score > 9999)
			qian = division(display_score-wan*10000, 1000);
		else
			qian = division(display_score, 1000);
		
		if(display_score > 999)
			bai = division(display_score-wan*10000-qian*1000, 100);
		else
			bai = division(display_score, 100);
		if(display_score > 99 )
			shi = division(display_score-wan*10000-qian*1000-bai*100, 10);
		else
			shi = division(display_score, 10);
		
		// ge is what remains after removing the four higher places.
		if(display_score > 9)
			ge = display_score-wan*10000-qian*1000-bai*100-shi*10;
		else
			ge = display_score;
		
	}

	/**
	 * Draws the five digits joined as text at design (405, 23). For example 1250 shows as 01250,
	 * always five characters below 100000.
	 */
	private void drawScore(J2ME_Graphics g){
	   
			
		// Font size scales with sw: 18 design units become 27 at sw = 1.5.
		int FONTSIZE = (int)(18*sw);
		J2ME_Font scoreFont = new J2ME_Font(null,FONTSIZE);
		g.setFont(scoreFont);
 
 
		// The leading "" makes the + operators join the digits as text instead of adding them.
		g.drawString(""+wan+qian+bai+shi+ge, (int)(405*sw),(int)(23*sh));
		


			 
	}
	
 
	
	
	/**
	 * Draws text wrapped to the screen width using an estimated character width of half the scaled
	 * font size. In mission mode it also covers the lines with black and uncovers a little more on
	 * each call, so the text appears as if typed.
	 */
	private void drawText(J2ME_Graphics g,String str,int FONTSIZE,int x,int y,boolean isMission)
	{
 		//split the string into lines that fit the screen width
		FONTSIZE = (int)(FONTSIZE*sw);
		// The font set here stays on the graphics object for later drawString calls.
		J2ME_Font fontMsg = new J2ME_Font(null,FONTSIZE);
		g.setFont(fontMsg);
 
		Vector textVector = new Vector();
		Rect rect=new Rect();
		g.paint.getTextBounds(str, 0,1, rect );
		// Example: size 18 at sw = 1 gives 9-pixel characters, so 480 / 9 = 53 characters fit on a
		// line.
		int charWidth = division(FONTSIZE, 2);
		int charHeight = FONTSIZE;
		int charId = str.length();
		// How many estimated characters fit across the screen, used as the raw cut length.
		int textNumber = division(screenWidth, charWidth);
		boolean loop = true;
		
		// Estimated width of the whole text. Wrapping starts only when it exceeds the screen.
		int size = charWidth*charId;
		
	
		while(loop)
		{
			// Each pass cuts one line, ending after the last separator in the first textNumber
			// characters, and keeps the rest for the next pass.
			if(size > screenWidth)
			{
			
				// Example: a 60-character text at 53 per line is first cut to 53 characters.
				String strCut = str.substring(0, textNumber);
				// The cut is shortened to end just after its last space, comma, dot, question mark
				// or newline.
				strCut = strCut.substring(0, getLastIndex(strCut));
				
				textVector.add(strCut);
					
				// The remainder becomes the new text, and its estimated width decides whether
				// another cut is needed.
				if((str.length()-strCut.length())> 0)
				{
					str = str.substring(strCut.length(), str.length());
					size = charWidth*str.length();
				}
				else
					loop = false;
					
			}
			else
			{
				textVector.add(str);
				loop = false;
			}
		}
		
		int maxline = textVector.size();
		
		// Line spacing in mission mode adds 5 design pixels to each line.
		if(isMission)
		{
			for(int i = 0;i<maxline;i++)
			{
				// Each line is drawn at its baseline, y plus its index times the line height.
				g.drawString((String)textVector.elementAt(i), x, y +(i*(charHeight+(int)(5*sh))));	
			}

			// The black rectangles below cover each line from its reveal width to the right edge.
			g.setColor(0, 0, 0);

			// cover the not yet revealed part of each line
			for(int i = 0;i<maxline;i++)
				g.fillRect(textLines_X[Math.min(i, textLines_X.length - 1)]+x, y +(i*(charHeight+(int)(5*sh))) - charHeight, screenWidth, charHeight+(int)(5*sh));

			// The current line is uncovered by one character width per call. Once it passes the
			// screen width the next line starts, up to the fourth line.
			if(textLines_X[textLines_id] < screenWidth)
				textLines_X[textLines_id] += charWidth;
			else
			{
				// The index stops at 3, matching the last textLines_X entry.
				if(textLines_id < textLines_X.length -1)
					textLines_id += 1;
			}
		
		}
		else
		{
			// Plain mode draws every line at once, spaced by the font size.
			for(int i = 0;i<maxline;i++)
			{
				g.drawString((String)textVector.elementAt(i), x, y +(i*charHeight));	
			}
		}
	}
 
	/**
	 * Returns the length to keep: one past the last newline, comma, dot, question mark or space.
	 * "Press YES n" keeps "Press YES ", since the last space is at 9 and 10 is returned.
	 */
	private int getLastIndex(String text)
	{
		//find special symbols
		
			int newlineIndex = text.lastIndexOf("\n");
			int commaIndex = text.lastIndexOf(",");
			int dotIndex = text.lastIndexOf(".");
			int questionIndex = text.lastIndexOf("?");
			int spaceIndex = text.lastIndexOf(" ");
			
			// Separators are compared strictly against 0, so one at index 0 counts the same as
			// none found.
			int maxIndex = 0;
			
			if(newlineIndex > maxIndex)
				maxIndex = newlineIndex;
			if(commaIndex > maxIndex)
				maxIndex = commaIndex;
			if(dotIndex > maxIndex)
				maxIndex = dotIndex;
			if(questionIndex > maxIndex)
				maxIndex = questionIndex;
			if(spaceIndex > maxIndex)
				maxIndex = spaceIndex;
			
			// With no separator found, the result is 1.
			return maxIndex+1;
		}
 

    
 

 
 
	/**
	 * Readies a mission: five hearts, a stopped timer, an unzoomed view at the origin, cleared
	 * tilt baselines and directions, and no sway. It runs at loading step 40 of every mission.
	 */
	private void gameplay_Reset()
	{
		resetHealth();


		// Zeroing the start time makes drawGameplay restart the 99-second countdown on its first
		// frame.
		missionStartTime = 0;
		missionWaitingTime = 0;
		missionWaitingStartTime = 0;

		// The view starts at the origin, so the first zoom is computed from 0.
		initGameplayCoordinates(sw, sh);
		base_Y = 0f;
		base_Z = 0f;
		isSensorUp =false;
		isSensorDown =false;
		isSensorLeft =false;
		isSensorRight = false;
		aimShake = false;
		isZoom = false;


	}

	/**
	 * Pauses the background track of the current state when music is on. The menu uses sounds[4]
	 * and the mission and loading states use sounds[3]. Other states are left alone.
	 */
	public static void stopAllSounds()
	{
		// With music off there is no track playing to pause.
		if(isMusic)
		{
			// The loading states 106 to 111 share the mission track, although it only exists after
			// loading step 200.
			switch(STATE)
			{
				case 4:
				{
					if(sounds[4]!=null &&  sounds[4].isPlaying())	
					{
						sounds[4].pause() ;
					}
				}
				break;

				case 106:
				case 107:
				case 108:
				case 109:
				case 110:
				case 111:
				case 112:
				case 113:
				case 114:
				case 115:
				case 116:
				case 117:
				{
					if(sounds[3]!=null &&  sounds[3].isPlaying())		
					{
						sounds[3].pause() ;
					}
				}
			break;
			}			
		}
	}

	/**
	 * Resumes the current state's background track when music is on, for the menu and the mission
	 * and loading states. Any exception is swallowed.
	 */
	public static void playAllSounds()
	{
		if(isMusic)
		{
			// Swallowing exceptions here means a failed resume leaves the music silent without
			// affecting the caller.
			try {
			switch(STATE)
			{
				case 4:
				{
					if(sounds[4]!=null) {
						// A player that is already playing is released and replaced by a fresh one
						// from sPlayer. Otherwise the paused player resumes. A null slot is left
						// alone.
						if(sounds[4].isPlaying())
						{
							sounds[4].release();
							sounds[4] = sPlayer.getSound(R.raw.bgmusic);
							sounds[4].start();
						}
						else
						{
							sounds[4].start();
						}
					}
				}
				break;

				case 106:
				case 107:
				case 108:
				case 109:
				case 110:
				case 111:
				case 112:
				case 113:
				case 114:
				case 115:
				case 116:
				case 117:
				{
					if(sounds[3] != null) {
						if (sounds[3].isPlaying()) {
							sounds[3].release();
							sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
							sounds[3].start();
						} else {
							sounds[3].start();
						}
					}
				}
				break;
			}
			} catch (Exception e) { e.toString();}
		}
	}

	/**
	 * Loads the sound, music and difficulty options saved by OptionList, the saved loading state
	 * for Continue, and whether the game has been finished.
	 */
	private void readData(SharedPreferencesHelper p)
	{
		// getBooleanTrue and getInt belong to SharedPreferencesHelper, which decides the values
		// returned for missing keys.
		isMusic = p.getBooleanTrue(OptionList.sp_music);
		isSound = p.getBooleanTrue(OptionList.sp_sound);
		
		// Read once, so a difficulty changed later in OptionList reaches the enemy constructors
		// only if this field is updated elsewhere.
		difficult_level = p.getInt(OptionList.sp_difficult);
		// 0 means no mission has been reached, and the menu's Continue then only consumes the
		// release.
		last_missionLoading = p.getInt(sp_lastMission);
		// Set to true by the result screen on the first submit or after the last mission's Next.
		finished_normal = p.getBoolean(sp_FinishedNormal);
	}

	/**
	 * Saves the current loading state (106 to 111) so that it survives a restart. initImage calls
	 * it when each mission starts loading.
	 */
	public static void writeDataLastMission()
	{
		sharedPreferencesHelper.putInt(sp_lastMission, last_missionLoading);
	}
	/**
	 * Saves the finished flag. The result screen calls it only the first time the flag turns true.
	 */
	private void writeDataFinishedNormal()
	{
		sharedPreferencesHelper.putBoolean(sp_FinishedNormal, finished_normal);
	}
}
