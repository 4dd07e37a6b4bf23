package com.elvavel.sniper;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class MyView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener {

	static int screenWidth = 0, screenHeight = 0;
	static Bitmap[] mIMG2_Array = new Bitmap[21];
	static SpriteX[] sprite_Array = new SpriteX[25];
	static MediaPlayer[] sounds = new MediaPlayer[6];
	private static SoundPlayer sPlayer = null;
	static int _count1 = 0;
	public static boolean isSound = false;

	/*Screen */
	private static float sw = 0;
	private static float sh = 0;
	static float point_X0 = 0;
	static float point_Y0 = 0;
	private static boolean isTouchDown = false;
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
	private static float base_Y = 0;
	private static boolean isSensorUp = false;
	private static boolean isSensorDown = false;
	private static boolean isSensorLeft = false;
	private static boolean isSensorRight = false;
	private static boolean aimShake = false;
	private int shakeX = 0;
	private int shakeY = 0;
	private boolean isShake = false;

	private long missionStartTime = 0;

	/*Gameplay*/
	private boolean[] health = new boolean[5];
	private boolean[] available_bullet = new boolean[6];
	private int availableCount = 0;
	private int bulletState = 0;
	private boolean bulletFire = false;
	private boolean[] initPerson = new boolean[3];
	private int[] cur_PersonID=new int[3];
	private boolean[] isClacScore=new boolean[3];
	private int[] personDeadCount=new int[5];

	/*Person*/
	PersonAll per01=null;
	PersonAll per02=null;
	PersonAll per03=null;
	PersonAll per04=null;
	PersonAll per05=null;


	private void drawGameplay(J2ME_Graphics jGraphics, Bitmap mIMG1) {

		// Zero means the mission has not started, so the start time is taken on the first drawn
		// frame.
		if (missionStartTime == 0) {
			missionStartTime = System.currentTimeMillis();
		}

		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
				jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		initEnemy();
		if (!isZoom) {

			if (mIMG1 != null) {
				jGraphics.drawImage(mIMG1, 0, 0);
			}

			drawEnemy(jGraphics,isZoom);


			// Releasing a touch anywhere on screen enters the zoomed view. isTouchUp is cleared
			// every frame, so one release acts only once.
			if(isOnTouch(point_X0, point_Y0, 0, 0,screenWidth, screenHeight) && isTouchUp){

				/*Spec Create ZoomedImage*/
				if (srcStateImage_W == 0) {
					srcStateImage_W = mIMG1.getWidth();
					srcStateImage_H = mIMG1.getHeight();
					zoomedStateImage_centerX = zoomedStateImage_W >> 1;
					zoomedStateImage_centerY = zoomedStateImage_H >> 1;
				}


				// These locals shadow the static sw and sh only inside this block. Here they hold
				// the zoomed-to-source size ratio, while everywhere else in this method sw and sh
				// are the static screen scale factors.
				float sw = zoomedStateImage_W / (float) srcStateImage_W;
				float sh = zoomedStateImage_H / (float) srcStateImage_H;
				float offsetx_Ref = 0;
				float offsety_Ref = 0;
				float centerX = srcStateImage_W >> 1;
				float centerY = srcStateImage_H >> 1;

				// This computes the shift that brings the tapped point, scaled into zoomed-image
				// coordinates, to the centre of the source area. For example, with a 480-wide
				// source, a 960-wide zoom (sw = 2) and a tap at x = 300, the shift is 600 - 240 =
				// 360. zoomedStateImage_X is adjusted from its current value, not set. Only an
				// exact hit on the centre assigns it outright.
				if (point_X0 * sw - centerX > 0) {
					float offsetx = point_X0 * sw - centerX;
					offsetx_Ref = offsetx;
					zoomedStateImage_X -= offsetx;
				} else if (point_X0 * sw - centerX < 0) {
					float offsetx = centerX - point_X0 * sw;
					offsetx_Ref = -offsetx;
					zoomedStateImage_X += offsetx;
				} else {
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

				isZoom = true;

			}
			isTouchUp = false;

		} else {
			/*Spec Move ZoomedImage & Checking Dead*/
			moveSensorKeyGame(ISniperActivity.senX, ISniperActivity.senY, ISniperActivity.senZ);

			if (zoomedStateImage != null) {

				jGraphics.drawImage(zoomedStateImage, zoomedStateImage_X, zoomedStateImage_Y);

			}
			drawEnemy(jGraphics,isZoom);


			/*Spec Draw Aim*/
			if (sprite_Array[1] != null)
				sprite_Array[1].render(jGraphics, mIMG2_Array[12], 0, 0, 0, 0);
			

			/*Spec Firebutton & Bullet Status*/
			int firebutton_x = (int) (screenWidth - 92 * sw);
			int firebutton_y = (int) (screenHeight - 84 * sh);
			int bullet_x = firebutton_x
					+ (mIMG2_Array[8].getWidth() >> 1) + (int) (5 * sw);
			int ready_bullet_x = bullet_x - (int) (20 * sw);
			int bullet_y = firebutton_y - mIMG2_Array[8].getHeight();
			int bullet_h = mIMG2_Array[8].getHeight();

			// The fire button is live only when no shot is pending and the current round is ready.
			// Otherwise it is drawn in its other frame, and any press is discarded.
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
						// A player that is still sounding is reset and replaced with a fresh one
						// from sPlayer, because a reset MediaPlayer cannot be started again
						// without being prepared.
						if (sounds[1].isPlaying()) {
							sounds[1].reset();
							sounds[1] = sPlayer.getSound(R.raw.gunshot);
							sounds[1].start();

						} else {
							sounds[1].start();
						}
					}
					bulletFire = true;
					// Clearing the press makes a held finger fire only one shot.
					isTouchDown = false;
				}


			} else {
				sprite_Array[0].render(jGraphics, mIMG2_Array[10], 1, firebutton_x, firebutton_y, 1);
				if (isTouchDown) {
					isTouchDown = false;
				}

			}
			// bulletState is the number of rounds fired, so case n draws 6 - n rounds stacked
			// upward from bullet_y. When the top round is ready, it is drawn 20 scaled units to
			// the left.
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
				// On leaving zoom, a person that was hit is killed and its draw slot is flagged in
				// initPerson. The others return through resetPos. All five must be non-null here.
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
				
				initGameplayCoordinates(sw, sh);

				base_Y = 0;
				isSensorUp = false;
				isSensorDown = false;
				isSensorLeft = false;
				isSensorRight = false;
				aimShake = false;
				_count1 = 30;
				isZoom = false;
			}
			isTouchUp = false;
		}

		// Firing is honoured only if the current round is available. bulletState then advances
		// through 0..5 and wraps to 0 after the sixth shot. All rounds are marked unavailable
		// until the reload timer finishes.
		if (bulletFire) {
			if (available_bullet[bulletState]) {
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

				// A person counts as hit when its sprite overlaps the aim sprite. Its ID and score
				// flag are stored under its draw index, and its dead counter is cleared.
				if(per01!=null && per01.getSprite().wasTouched(sprite_Array[1], sw, sh)){
		
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per01.setTouched(true);
					cur_PersonID[per01.getDrawIndex()]=per01.getPersonID();
					isClacScore[per01.getDrawIndex()]=true;
					personDeadCount[0]=0;
				}
				if(per02!=null && per02.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per02.setTouched(true);
					cur_PersonID[per02.getDrawIndex()]=per02.getPersonID();
					isClacScore[per02.getDrawIndex()]=true;
					personDeadCount[1]=0;
				}
				if(per03!=null && per03.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per03.setTouched(true);
					cur_PersonID[per03.getDrawIndex()]=per03.getPersonID();
					isClacScore[per03.getDrawIndex()]=true;
					personDeadCount[2]=0;
				}
				if(per04!=null && per04.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per04.setTouched(true);
					cur_PersonID[per04.getDrawIndex()]=per04.getPersonID();
					isClacScore[per04.getDrawIndex()]=true;
					personDeadCount[3]=0;
				}
				if(per05!=null && per05.getSprite().wasTouched(sprite_Array[1], sw, sh)){
					showBlood(jGraphics, false);
					showBlood(jGraphics, true);
					per05.setTouched(true);
					cur_PersonID[per05.getDrawIndex()]=per05.getPersonID();
					isClacScore[per05.getDrawIndex()]=true;
					personDeadCount[4]=0;
				}
			}
			isShake = true;
			bulletFire = false;
		}

		// This is the reload timer. Firing resets availableCount to 0. It then counts up one per
		// frame to 15, and on the next frame the current round becomes available again. The shake
		// pattern and the reload sound are keyed to this count after the increment, so the sound
		// plays when it reaches 14.
		if (availableCount < 15) {
			availableCount++;

			if(isZoom){
				drawReloading(jGraphics);
			}

			if (isShake) {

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
							sounds[2].reset();
							sounds[2] = sPlayer.getSound(R.raw.gunload);
							sounds[2].start();
						} else {
						
							sounds[2].start();
						}
					}
					isShake = false;
					break;

				}

			}
		} else {
			available_bullet[bulletState] = true;
		}

		if (mIMG2_Array[5] != null) {
			jGraphics.drawImage(mIMG2_Array[5], 0, 0);
		}
		if (mIMG2_Array[6] != null) {
			for (int i = 0; i < health.length; i++) {
				if (health[i]) {
					// Hearts are spaced by image width plus one scaled unit. With sw = 1.5 and a
					// 20-wide image, heart 2 sits at 25 + 40 + 3 = 68.
					jGraphics.drawImage(mIMG2_Array[6],
							(int) (17 * sw) + mIMG2_Array[6].getWidth() * i + (int)(i*sw), (int) (11 * sh));
				} else {
					jGraphics.drawImage(mIMG2_Array[7],
							(int) (17 * sw) + mIMG2_Array[7].getWidth() * i + (int)(i*sw), (int) (11 * sh));
				}
			}
		}

		drawLastTerrorist(jGraphics);

		drawTime(jGraphics);


		drawScore(jGraphics);




		// The hurt flag is cleared right after checkHealth, so each enemy shot costs health only
		// once.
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

}
