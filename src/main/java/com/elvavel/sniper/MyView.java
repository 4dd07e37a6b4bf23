package com.elvavel.sniper;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/*
 * Game view that runs its own drawing thread: fields, constructor, surface and thread lifecycle,
 * and the dispatch of drawing by game state.
 */
public class MyView extends SurfaceView implements Runnable,SurfaceHolder.Callback, View.OnTouchListener  {

	/**
	 * Same values as MotionEvent.ACTION_POINTER_UP and MotionEvent.ACTION_MASK.
	 */
	public final static int ACTION_POINTER_UP = 6;// 多点触摸抬起
	public static final int ACTION_MASK = 255;// 多点触摸
	
	// user preferences
	private static final String sp_lastMission = "lastMission";
	private static final String sp_FinishedNormal = "finished_normal";	
	private static final String PREFS_NAME = "MyData";
	
	static int screenWidth = 0;
	static int screenHeight = 0;


	static int real_ScreenWidth = 0;  			//实际屏幕长度
	static int real_ScreenHeight = 0;			//实际屏幕宽度
	
	static int adapterOffsetX=0;

	/**
	 * Starts in state 3, the logo screen drawn by paint_Logo_State.
	 */
	static int STATE = 3;
	
	static boolean isGamePause = false;

	static Bitmap _buffer = null;
	static Canvas bufferCanvas = null;
	static Bitmap _adaptiveBuffer=null;

	static Bitmap[] mIMG1_Array = new Bitmap[21];
	static Bitmap[] mIMG2_Array = new Bitmap[21];
	static Bitmap[] mIMG3_Array = new Bitmap[21];
	static Bitmap[] mIMG4_Array = new Bitmap[21];

	static SpriteX[] sprite_Array = new SpriteX[25];
	static SpriteX[] sprite_enemyArray = new SpriteX[5];

	static MediaPlayer[] sounds = new MediaPlayer[6];
	private static SoundPlayer sPlayer = null;
	
	public static SharedPreferencesHelper sharedPreferencesHelper;
	
	//loading图片
	static int  loadW = 0;	

	static int _count1=0,_count2=0,_count3=0,_count4=0;

	static int _state1=0,_state2=0,_state3=0,_state4=0;

	static boolean _istrue1=false;
	static boolean _istrue2=false;
	static boolean _istrue3=false;
	static boolean _istrue4=false;
	static boolean _istrue5=false;

	static boolean _isScene1=false;
	static boolean _isScene2=false;
	static boolean _isScene3=false;
	static boolean _isScene4=false;
	static boolean _isScene5=false;

	Thread mainThread = null;
	static boolean isInitImage =true;
	
	public static boolean isMusic = false;
	public static boolean isSound = false;
	public static int difficult_level = 0;

	//游戏完成与否
	public static boolean finished_normal = false;

	//游戏坐标缩放倍率
	private static float sw = 0;
	private static float sh = 0;
	
	static boolean initImageOver = false;

	static boolean _isMoveTouch = false;
	static int _onTouchState = -1;

	static float point_X0 = 0;
	static float point_Y0 = 0;
	static int point_dstw0 = 0;
	static int point_dsth0 = 0;

	private static boolean isTouchDown = false;
	private static boolean isTouchMove = false;
	private static boolean isTouchUp = false;
	private static boolean isZoom = false;

	private static Bitmap zoomedStateImage = null;
	public static int zoomedStateImage_X = 0;
	public static int zoomedStateImage_Y = 0;
	private static int zoomedStateImage_W = 0;
	private static int zoomedStateImage_H = 0;
	private static int srcStateImage_W = 0;
	private static int srcStateImage_H = 0;
	private static int zoomedStateImage_centerX = 0;
	private static int zoomedStateImage_centerY = 0;
	
	public static int last_mission = 0;
	public static int last_missionLoading = 0;
	
	private static float base_X = 0;
	private static float base_Y = 0;
	private static float base_Z = 0;
	private static float speedY = 0;
	private static float speedX = 0;
	private static boolean isSensorUp = false;
	private static boolean isSensorDown = false;
	private static boolean isSensorLeft = false;
	private static boolean isSensorRight = false;
	
	private static boolean aimShake = false;
	private static int aimShake_X = 0;
	private static int aimShake_Y = 0;
	private static int aimShake_X_Count = 0;
	private static int aimShake_Y_Count = 0;
	private static int aimShake_distance_X = 0;
	private static int aimShake_distance_Y = 0;
	private static boolean aimShake_Change_X = false;
	private static boolean aimShake_Change_Y = false;
	
	private static int total_score = 0;

	private int bloodX;
	private int bloodY;
	private AlertDialog confrimDialog;
	ISniperActivity context = null;
	private MediaPlayer[] personSnd_fire = new MediaPlayer[5];
	private MediaPlayer[] personSnd_death = new MediaPlayer[5];
	private int shakeX = 0;
	private int shakeY = 0;
	private boolean isShake = false;
	private Bitmap bloodBigImg = null;
	private Bitmap moregamesImg = null;
	private Bitmap optionImg = null;
	private long missionStartTime = 0L;
	private long gameplayTime = 0L;
	private long missionWaitingTime = 0L;
	private long missionWaitingStartTime = 0L;
	/**
	 * 99000 ms, which is 99 seconds.
	 */
	private long missionTime = 99000L;
	private int lastTime = 0;
	private boolean[] health = new boolean[5];
	/**
	 * Index of the last of the five health entries.
	 */
	private int healthID = 4;
	private boolean[] available_bullet = new boolean[6];
	private int availableCount = 0;
	private int bulletState = 0;
	private boolean bulletFire = false;
	private boolean isSubmit = false;
	private boolean isSubmitSuccess = false;
	private boolean is_total = false;
	private boolean isInitBlood = false;
	private int[] personID = new int[3];
	private boolean[] initPerson = new boolean[3];
	private int[] initDrawPersonCount = new int[3];
	private int[] initDrawPersonCount2 = new int[3];
	private int[] cur_PersonID = new int[3];
	private boolean[] isClacScore = new boolean[3];
	private int[] initPersonCount = new int[5];
	private int[] personDeadCount = new int[5];
	private boolean isInitEnemy = false;
	PersonAll per01 = null;
	PersonAll per02 = null;
	PersonAll per03 = null;
	PersonAll per04 = null;
	PersonAll per05 = null;
	private int enemy_number = 0;
	private int enemy_number_count = 0;
	private int enemy_max = 0;
	private int shot_score = 0;
	private int display_score = 0;
	private int wan = 0;
	private int qian = 0;
	private int bai = 0;
	private int shi = 0;
	private int ge = 0;
	private int[] endofgame_score = new int[6];
	private int endofgame_score_id = 0;
	private int[] textLines_X = new int[4];
	private int textLines_id = 0;
	SurfaceHolder holder;
	
	public MyView(ISniperActivity context, int destSW, int destSH, SoundPlayer sPlayer) {
		super(context);


		real_ScreenWidth = destSW;
		real_ScreenHeight = destSH;

	    screenWidth = 480;
	    screenHeight = 320;    	    

		// A width of exactly 480 keeps the 480x320 area whatever the real height is. Narrower
		// screens take the real size as is, so the aspect ratio can differ from 3:2.
		if(real_ScreenWidth > screenWidth){
			// wider screens keep a 3:2 area centred horizontally
		  screenWidth =(int)(1.5f*real_ScreenHeight);
		  screenHeight = real_ScreenHeight;
			// Half the spare width goes to each side. For an 800x480 screen the area becomes
			// 720x480 and the offset is (800-720)>>1 = 40.
			adapterOffsetX=(real_ScreenWidth-screenWidth)>>1;

		}else if(real_ScreenWidth < screenWidth){// For resolutions narrower than 480
			screenWidth = real_ScreenWidth;
			screenHeight = real_ScreenHeight;
		}
		
		//获得放大倍数 Zoom Factor
		sw = (float)screenWidth/480.0f;
		// Scale from the 480x320 design grid, so 720x480 gives sw = sh = 1.5. On a narrower screen
		// the two factors can differ.
		sh = (float)screenHeight/320.0f;				
		// view sufaceHolder
		holder = this.getHolder();
		// Registered before any drawing happens; surfaceCreated is what starts the frame thread.
		holder.addCallback(this);

		this.context = context;
		setOnTouchListener(this);

		// Runs before coordinates and drawing. The off-screen buffer is sized to the logical area,
		// not the real screen.
		initImageBuffer(screenWidth, screenHeight);

		initCoordinates(screenWidth, screenHeight, sw, sh);
		
		initFillPaint();
		
		initDialog();
			
		// This is a static field, so the player is shared by every instance and the last
		// constructor call wins.
		MyView.sPlayer = sPlayer;
		
		//load from preference
		sharedPreferencesHelper = new SharedPreferencesHelper(MyView.this.getContext(), PREFS_NAME);

		// Needs sharedPreferencesHelper, which is assigned on the line above.
		readData(sharedPreferencesHelper);
	}
	
	public int getGameState()
	{
		return MyView.STATE;
	}
	



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}


	
	private void initCoordinates(int screenW, int screenH, float sw, float sh) {

		// Scaled from a 1200x800 design size, so at a factor of 1.5 this is 1800x1200.
		zoomedStateImage_W = (int)(1200*sw);
		zoomedStateImage_H = (int)(800*sh);	
		
		initGameplayCoordinates(sw, sh);
	}
	
	private void initGameplayCoordinates(float sw, float sh) {
		
		zoomedStateImage_X = 0;
		zoomedStateImage_Y = 0;
		
	}	
	
	private void initFillPaint() {

		fillPaint = new Paint();// new
		fillPaint.setColor(Color.BLACK);

		fillPaint.setStyle(Paint.Style.FILL);

	}



	void start() {
		


		// surfaceCreated fires again whenever the surface is recreated. The null check keeps it to
		// one frame thread.
		if (mainThread == null) {
			mainThread = new Thread(this);
			mainThread.start();
		}

	}
	
	
	// Main thread: keeps running the frame loop
	@Override
	public void run() {
		

		// The loop has no exit, so once started the thread runs for the life of the process.
		while (true) {
			loop();
		}
	}
	
	
	private void loop() {

		long lTick = System.currentTimeMillis();

		// This sets the deadline for the frame. At 50 ms there are at most 20 frames per second,
		// and a frame that runs longer starts the next one at once.
		lTick += 50;// frame period in ms

		Canvas canvas = null;
		// lockCanvas can return null when the surface is not ready. draw then fails inside its own
		// try, and the finally skips the unlock.
		try {

			// 锁定整个画布，在内存要求比较高的情况下，建议参数不要为null
			canvas = holder.lockCanvas(null);//
				
			// Drawing happens while holding the holder's lock.
			synchronized (holder) {
				
				draw(canvas);

			}
		} catch (Exception ex) {
			Log.d("RUN:", ex.toString());
			System.out.println("error:" + ex.toString());
		} finally {
			// Only a canvas that was actually locked is posted back.
			if (canvas != null) {
				// 并且把绘图后信息提交给surfaceview,重新显示surface
				holder.unlockCanvasAndPost(canvas);
			}
		}

		// Spins with yield until the deadline rather than sleeping.
		while (System.currentTimeMillis() < lTick) {
			Thread.yield();
		}
	}
	
	J2ME_Graphics _graphics = null;



	@Override
	public void draw(Canvas canvas) {

		try {

		// Created on the first frame and kept; it draws into _buffer through bufferCanvas.
		if(_graphics == null){
			_graphics = new J2ME_Graphics(_buffer, bufferCanvas);
		}
		Game_Paint(_graphics,canvas);
		}	catch (Exception ex) {
			// Exceptions are only logged, so one bad frame does not end the frame thread.
			Log.d("RUN:", ex.toString());
		}
	}

	private void initImageBuffer(int width, int height) {
		
		// ARGB_8888 takes 4 bytes per pixel, so a 720x480 buffer is about 1.3 MB.
		_buffer = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		
		bufferCanvas = new Canvas();
		bufferCanvas.setBitmap(_buffer);
	
	}
	

	
	private Paint fillPaint = null;

	private void Game_Paint(J2ME_Graphics graphics, Canvas canvas) {
		
		// initImage runs on the first frame and then on every frame while a loading state is
		// current. The first frame in any other state clears the flag.
		if (isInitImage) {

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
		// The whole real screen is filled black first, so the bars beside the centred area stay
		// black.
		canvas.drawRect(0, 0, real_ScreenWidth, real_ScreenHeight, fillPaint);
	
		// The buffer is cleared to black every frame before the state draws into it.
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);

		//state machine
		switch (STATE) {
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
				
			case 112:
				// Gameplay states shift the copy by shakeX and shakeY. The clip keeps its left
				// edge at adapterOffsetX while its right and bottom edges move with the shake.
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

			// An unknown state draws nothing, so the screen stays black.
			default:
				break;
		}
		


	}
}
