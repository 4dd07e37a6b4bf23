package com.elvavel.sniper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.InputStream;

public class MyView extends SurfaceView implements Runnable,SurfaceHolder.Callback, View.OnTouchListener {
	
	static int screenWidth = 0;
	static int screenHeight = 0;
	static int adapterOffsetX = 0;
	static int STATE = 3;
	
	private static final int NUM_ANY = 21;
	static Bitmap[] mIMG1_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG2_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG3_Array = new Bitmap[NUM_ANY];
	static Bitmap[] mIMG4_Array = new Bitmap[NUM_ANY];
	
	private static final int NUM_SPRITE = 25;
	static SpriteX[] sprite_Array = new SpriteX[NUM_SPRITE];
	static SpriteX[] sprite_enemyArray = new SpriteX[5];
	
	private static final int NUM_SOUND = 6;
	static MediaPlayer[] sounds = new MediaPlayer[NUM_SOUND];
	
	static int loadW = 0;
	static int _count1 = 0;
	static int _count2 = 0;
	static int _count3 = 0;
	static int _count4 = 0;
	static int _state1 = 0;
	static int _state2 = 0;
	static int _state3 = 0;
	static int _state4 = 0;
	static boolean _istrue1 = false;
	static boolean _istrue2 = false;
	static boolean _istrue3 = false;
	static boolean _istrue4 = false;
	static boolean _istrue5 = false;
	static boolean _isScene1 = false;
	static boolean _isScene2 = false;
	static boolean _isScene3 = false;
	static boolean _isScene4 = false;
	static boolean _isScene5 = false;
	static boolean isInitImage = true;
	
	private static float sw = 0;
	private static float sh = 0;
	
	//触屏事件
	static float point_X0 = 0;
	static float point_Y0 = 0;
	static int point_dstw0 = 0;
	static int point_dsth0 = 0;
	private static boolean isTouchDown = false;
	private static boolean isTouchMove = false;
	private static boolean isTouchUp = false;
	
	private static Bitmap zoomedStateImage = null;	
	private static int total_score = 0;	
	
	ISniperActivity context = null;	
	
	private int shakeX = 0;
	private int shakeY = 0;	
	private boolean isShake = false;
	
	private Bitmap bloodBigImg = null;
	private Bitmap moregamesImg = null;
	private Bitmap optionImg = null;
	
	private boolean[] health = new boolean[5];
	private int healthID = 4;
	
	private boolean[] available_bullet = new boolean[6];
	private int availableCount = 0;
	private int bulletState = 0;
	private boolean bulletFire = false;
	
	private boolean is_total = false;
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
	
	private int[] textLines_X = new int[4];
	private int textLines_id = 0;
	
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
	
	public Bitmap readImageStream(int imageIndex, int posIMG, String filename) {
		Bitmap img = null;	
		
		img = readImage(filename, posIMG, context);
		// Each image is scaled by the screen factors sw and sh so asset sizes match the current
		// display.
		img = getZoomImage(img, (int)(img.getWidth()*sw), (int)(img.getHeight()*sh));
		
		return img;
		
	}
	
	//在pos处读取4字节长度头，然后读取图片数据
	private Bitmap readImage(String binfile,int pos,Context act) {
		Bitmap img = null;
		InputStream Image_is;
		byte[] arratImg;
		try {
			AssetManager am = act.getAssets();
			Image_is = am.open(binfile);
			Image_is.skip(pos);
			// The asset holds a 4-byte big-endian length at pos, then that many image bytes; bytes
			// 00 00 01 2C give a length of 300.
			int lenght = Image_is.read() & 0xFF;
			lenght = (lenght << 8) | (Image_is.read() & 0xFF);
			lenght = (lenght << 8) | (Image_is.read() & 0xFF);
			lenght = (lenght << 8) | (Image_is.read() & 0xFF);
			arratImg = new byte[lenght];
			Image_is.read(arratImg, 0, arratImg.length);
			Image_is.close();
			System.gc();
		} catch (Exception ex) {
			Log.d("TAG:", ex.toString());
			System.gc();		
			return img;
		}
		img = BitmapFactory.decodeByteArray(arratImg, 0, arratImg.length);
		return img;
		
	}
	
	public SpriteX getSprite(int idxSprite, String filename, Bitmap img, boolean isVisual) {
		SpriteX spx = new SpriteX(filename, img, context, sw, sh);
		spx.setVisible(isVisual);
		return spx;
	}
	
	/**
	 * The screen is cleared to black before the switch.
	 */
	public void changeState(J2ME_Graphics jGraphics, int tempState) {
		jGraphics.setClip(0, 0, MyView.screenWidth, MyView.screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, MyView.screenWidth, MyView.screenHeight);
		changeState(tempState);		
		
	}
	
	/**
	 * Frees every image, sprite, enemy and sound and resets all counters before the new state
	 * runs, so nothing loaded for the old state survives.
	 */
	public void changeState(int tempState) {
		isTouchDown = false;
		isTouchMove = false;
		isTouchUp = false;
		point_X0 = 0;
		point_Y0 = 0;		
		freeImage();
		freeSprite();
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
		isInitImage = true;
		STATE = tempState;
		loadW = 0;
		freeClacScore();
		ge = 0;
		useGc();

	}
	
	/**
	 * Requests collection, then pauses 200 ms before the next state starts loading.
	 */
	private void useGc() {
		System.gc();
		try {
			Thread.sleep(200);
		} catch (Exception e) {
			e.toString();
		}		
	}

	/**
	 * Switches state and clears touch input and counters, but keeps loaded images, sprites and
	 * sounds.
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
	 * Recycling before dropping the reference releases bitmap memory at once; the four arrays
	 * share length NUM_ANY, so one loop covers them all.
	 */
	private void freeImage() {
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
	
	private void freeSounds(){
		for(int i=0; i<sounds.length; i++){
			if(sounds[i] != null){
				// A playing sound is stopped before it is released.
				if(sounds[i].isPlaying()){
					sounds[i].stop();
				}
				sounds[i].release();
				sounds[i] = null;
			}
			
		}
	}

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
	
	private void freeEnemyID() {
		isInitEnemy = true;
		for(int i=0; i<personID.length; i++){
			// -1 marks a slot with no person assigned.
			personID[i] = -1;
			initPerson[i] = false;
			initDrawPersonCount[i] = 0;
			initDrawPersonCount2[i] = 0;
			cur_PersonID[i] = -1;
		}
		for(int i=0; i<initPersonCount.length; i++){
			initPersonCount[i] = 0;
			personDeadCount[i] = 0;
		}		
	}
	
	private void freeClacScore() {
		for(int i=0; i<isClacScore.length; i++){
			isClacScore[i] = false;			
		}			
	}
	
	private void resetHealth() {
		for(int i=0; i<health.length; i++){
			health[i] = true;			
		}			
		// With all five slots full, healthID points at the last index, 4.
		healthID = health.length - 1;
	}
	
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
	
	private void resetBullets() {
		bulletState = 0;
		availableCount = 0;
		for(int i=0; i<isClacScore.length; i++){
			available_bullet[i] = false;			
		}	
		// After a reset only bullet slot 0 is available.
		available_bullet[bulletState] = true;
		bulletFire = false;
	}
	
	private void resetTextLines() {
		for(int i=0; i<textLines_X.length; i++){
			textLines_X[i] = 0;			
		}	
		textLines_id = 0;
	}
	
	private void resetShake() {
		shakeX = 0;
		shakeY = 0;		
		isShake = false;
	}

	private void clearScore(boolean isTotal) {
		// The running total and displayed score are cleared only when isTotal is set; the per-shot
		// digits always are.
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
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// The horizontal offset is removed so touch X is in game coordinates, not raw screen
		// coordinates.
		point_X0 = event.getX() - MyView.adapterOffsetX;
		point_Y0 = event.getY();
		// Masking with 0xff drops the pointer index bits so the plain action can be compared.
		int onTouchState = (event.getAction()) & 0xff;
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

		// UP clears the down and move flags and latches isTouchUp; changeState and mix_State are
		// what clear it again.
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
		// Returning true keeps MOVE and UP events coming after DOWN.
		return true;
	}
	
	public boolean wasFullTouch(float touch_X0, float touch_Y0){
		return isOnTouch(touch_X0, touch_Y0, 0, 0, screenWidth, screenHeight);
	}
	
	public boolean wasTouch(float touch_X0, float touch_Y0, int x, int y, int w, int h){
		return isOnTouch(touch_X0, touch_Y0, x, y, w, h);
	}
	
	/**
	 * The first call stores the gap between the finger and the object, and later calls return the
	 * finger minus that gap: finger at 120 and object at 100 give a gap of 20, so a finger at 150
	 * returns 130. A zero gap counts as unset and is taken again on the next call.
	 */
	public int getMoveTouchX(int curMoveX){
		if(point_dstw0 == 0){
			point_dstw0 = (int)point_X0 - curMoveX;
		}
		return ((int)point_X0 - point_dstw0);
	}
	
	public int getMoveTouchY(int curMoveY){
		if(point_dsth0 == 0){
			point_dsth0 = (int)point_Y0 - curMoveY;
		}
		return ((int)point_Y0 - point_dsth0);
	}
	
	/**
	 * Edges count as inside: a point on x, y, x + w or y + h is a hit.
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
	 * Integer division by repeated subtraction, so 17 and 5 give 3. A divisor of zero or less
	 * never ends the loop, and a dividend below the divisor gives 0.
	 */
	private int division(int dividend, int divisor) {
		int ret = 0;
		while(dividend >= divisor){
			dividend -= divisor;
			ret++;
		}		
		
		return ret;
	}
	
	public Bitmap getZoomImage(Bitmap img, int dstW, int dstH) {
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();

		int newWidth = dstW;
		int newHeight = dstH;

		// These locals shadow the static sw and sh; they are the ratio of target to source size,
		// so a 200 px wide image sized to 100 px gets 0.5.
		float sw = (float) newWidth / imgWidth;
		float sh = (float) newHeight / imgHeight;

     
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh);
		
		
		Bitmap resizedImage = Bitmap.createBitmap(img, 0, 0, imgWidth,
		imgHeight, matrix, true);

     
		return resizedImage;

	}
	
	private void paint_Logo_State(J2ME_Graphics jGraphics) {
		jGraphics.setColor(255, 255, 255);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// The logo state switches to state 101 on its first paint.
		changeState(jGraphics, 101);
	}


	private void paint_MainMenu_State(J2ME_Graphics jGraphics) {
		drawMainMenu(jGraphics);
	}
	
	private void paint_MainMenu_Loading_State(J2ME_Graphics jGraphics) {
		drawLoading_Menu(jGraphics);
	}

	private void drawLoading_Menu(J2ME_Graphics g) {
		if(mIMG1_Array[16] != null){
			g.drawImage(mIMG1_Array[16], 0, 0);
		}
		if(sprite_Array[2] != null){
			// Centers the image horizontally: a 480 px screen and a 200 px image give x = 140.
			// Sprite 2 must not be set unless mIMG1_Array[6] is loaded.
			int img_x = ((screenWidth - mIMG1_Array[6].getWidth()) >> 1);
			int img_y = (int) (160 * sh);
			sprite_Array[2].render(g, mIMG1_Array[6], 0, img_x, img_y, -1);
		}
	}

}
