package com.elvavel.sniper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Surface view that drives the game's screens. The image, sprite and sound tables are static, so
 * every instance shares them and whatever an earlier state loaded stays in them.
 */
public class MyView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener
{
	///////////////////////////Variable Global Defination////////////////////////
	static int screenWidth = 0;
	
	/**
	 * Selects the branch of initImage. Values 101 and 106 to 111 are the loading states handled
	 * there.
	 */
	static int STATE = 3;

	/**
	 * Each image table has 21 slots (0 to 20). The first argument of every readImageStream call
	 * matches the slot it is stored in.
	 */
	static Bitmap[] mIMG1_Array = new Bitmap[21];
	static Bitmap[] mIMG2_Array = new Bitmap[21];
	static Bitmap[] mIMG3_Array = new Bitmap[21];
	static Bitmap[] mIMG4_Array = new Bitmap[21];
	
	/**
	 * Index 2 holds the loading sprite. It is built in each state's first-entry block, ahead of
	 * the other sprites.
	 */
	static SpriteX[] sprite_Array = new SpriteX[25];
	/**
	 * Five enemy sprites, one for each of per01 to per05 and for each slot of personSnd_fire and
	 * personSnd_death.
	 */
	static SpriteX[] sprite_enemyArray = new SpriteX[5];
	

	/**
	 * Slot 4 is the looping menu music, slot 3 the looping mission music, slot 2 the gun load and
	 * slot 1 the gunshot.
	 */
	static MediaPlayer[] sounds = new MediaPlayer[6];
	private static SoundPlayer sPlayer = null;
	
	/**
	 * Loading progress. It grows by 40 per initImage call, and the state's load finishes once it
	 * reaches screenWidth.
	 */
	static int loadW = 0;
	/**
	 * Cleared when a loading pass completes.
	 */
	static boolean isInitImage = true;
	
	public static boolean isMusic = false, isSound = false;
	public static int difficult_level = 0;
	
	private static float sw = 0, sh = 0;
	static boolean initImageOver = false;
	
	static float point_X0 = 0;
	static float point_Y0 = 0;
	private static boolean isTouchDown = false;
	private static boolean isTouchMove = false;
	
	
	private static Bitmap zoomedStateImage = null;
	private static int zoomedStateImage_W = 0, zoomedStateImage_H = 0;
	
	/**
	 * Holds the STATE of the mission being loaded. It is written out through writeDataLastMission
	 * on first entry.
	 */
	public static int last_missionLoading = 0;
	/**
	 * Running score across missions. Mission 106 clears it and later missions carry it forward.
	 */
	private static int total_score = 0;
	
	ISniperActivity context = null;

	/**
	 * One fire player and one death player per enemy. A MediaPlayer plays one stream at a time, so
	 * enemies sharing a player would cut each other off.
	 */
	private MediaPlayer[] personSnd_fire = new MediaPlayer[5];
	private MediaPlayer[] personSnd_death = new MediaPlayer[5];
	
	private Bitmap bloodBigImg = null;
	private Bitmap moregamesImg = null;
	private Bitmap optionImg = null;
	PersonAll per01 = null;
	PersonAll per02 = null;
	PersonAll per03 = null;
	PersonAll per04 = null;
	PersonAll per05 = null;
	private int enemy_max=0;
	private int display_score = 0;
	/**
	 * One end-of-mission score per mission. States 106 to 111 use index 0 to 5 through
	 * endofgame_score_id.
	 */
	private int[] endofgame_score = new int[6];
	private int endofgame_score_id = 0;
	
	// Loads resources for the current state step by step; loadW advances the loading bar.
	public void initImage()
	{		
		// Cleared at the start of every call and set again only on the call that completes the
		// load. It therefore reads true only after a full loading pass.
		if(initImageOver)initImageOver = false;
		
		switch(STATE)
		{
		case 101:
			// Slot 16 is set only inside this block. So the block runs on the first call of a
			// pass, and later calls of the same pass go straight to the step loading.
			if(mIMG1_Array[16] == null)
			{
				mIMG1_Array[16] = readImageStream(16, 666302, "IMG1");
				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				// The true argument is used only here and in mission 106. Missions 107 to 111 pass
				// false and keep total_score.
				clearScore(true);
				
				for(int i = 0; i < endofgame_score.length; i++)endofgame_score[i] = 0;
				
				endofgame_score_id = 0;
				
				ISniperActivity.enableADS(true);
				// context is passed as the Runnable here, so its own run() executes on the UI
				// thread right after ads are enabled.
				context.runOnUiThread(context);
			}

			// The steps below match exact values 40, 80, 120, 160 and 200. loadW must be 0 when
			// the state begins, or batches are skipped. Calls past 200 load nothing and only move
			// the bar. For example, with screenWidth 480 there are 12 calls, and the last 7 are
			// empty.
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
				// The menu music created here is started on completion only if isMusic is set.
				// That relies on this step having run, so screenWidth must be at least 200.
				sounds[4] = sPlayer.getSound(R.raw.bgmusic);
				sounds[4].setLooping(true);
				break;
			}

			// Runs after every step, whether or not it loaded anything.
			useGc();
			
			// This completion check is separate from the steps. A screenWidth below 200 would end
			// loading before the later batches.
			if (loadW >= screenWidth)
			{
				isInitImage = false;
				// Only the menu load changes STATE on completion. Mission loads leave STATE at the
				// mission value.
				mix_State(4);
				// Touch state is cleared so a press or drag made during loading does not carry
				// into the new screen.
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				
				if (isMusic)sounds[4].start();
				
				if(!initImageOver)initImageOver = true;
			}
			break;
			
		case 106:
			
			// Same first-entry pattern as the menu. Slot 13 of IMG2 is assigned only inside this
			// block.
			if(mIMG2_Array[13] == null)
			{
				mIMG2_Array[13] = readImageStream(13, 470070, "IMG2");				
				mIMG1_Array[6] = readImageStream(6, 245247, "IMG1");				
				// The loading sprite is rebuilt before any step so it is there while the bar
				// advances.
				sprite_Array[2] = getSprite(2, "loading", mIMG1_Array[6], true);
				
				mIMG2_Array[2] = readImageStream(2, 64009, "IMG2");				
				mIMG1_Array[14] = readImageStream(14, 647572, "IMG1");
				mIMG2_Array[9] = readImageStream(9, 82569, "IMG2");
				
				// Records this mission as the last one loaded before any gameplay resources exist.
				last_missionLoading = STATE;
				writeDataLastMission();
				
				// The first mission clears the running score. Later missions keep it.
				clearScore(true);
				// Selects the endofgame_score slot for this mission, 0 here and up to 5 for state
				// 111.
				endofgame_score_id = 0;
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
				
				// Called only after the gameplay images above have been assigned, in the same
				// step.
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
					
				// The first argument and name of each sprite pair with the Person class built from
				// it below: person03 with Person03, person02 with Person02, person01 with
				// Person01. Reorder a sprite and its Person together.
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				sprite_enemyArray[1] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[2] = getSprite(7, "person02", mIMG4_Array[3], true);
				sprite_enemyArray[3] = getSprite(6, "person01", mIMG4_Array[2], true);
				sprite_enemyArray[4] = getSprite(7, "person02", mIMG4_Array[3], true);
				
				// Enemies start hidden. Nothing in this method makes them visible.
				sprite_enemyArray[0].setVisible(false);
				sprite_enemyArray[1].setVisible(false);
				sprite_enemyArray[2].setVisible(false);
				sprite_enemyArray[3].setVisible(false);				
				sprite_enemyArray[4].setVisible(false);
				
				// difficult_level must be 0, 1 or 2. Any other value creates no Person objects
				// here, and the 200 step calls methods on per01 to per05. Level 1 lowers the last
				// argument (60 to 6 in this mission), and level 2 also changes the fifth argument
				// from 20 to 15.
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
				// Set to 20 in every mission.
				enemy_max = 20;
				break;
			case 160:
				// Builds the scaled image from the mission picture loaded in the first-entry
				// block, using the stored zoomedStateImage width and height.
				zoomedStateImage = getZoomImage(mIMG2_Array[9], zoomedStateImage_W, zoomedStateImage_H);				
				break;
			case 200:				
				// The mission music loads at step 200, so screenWidth must reach 200 before
				// completion calls start() on it.
				sounds[3] = sPlayer.getSound(R.raw.bgmusic2);
				sounds[3].setLooping(true);	

				sounds[2] = sPlayer.getSound(R.raw.gunload);
				sounds[1] = sPlayer.getSound(R.raw.gunshot);
				
				// Each pass creates five new fire players and five new death players, one for each
				// enemy index.
				for(int i = 0; i < personSnd_fire.length; i++)
				{
					personSnd_fire[i] = sPlayer.getSound(R.raw.gunshot2);
					personSnd_death[i] = sPlayer.getSound(R.raw.death);
				}
				// This step depends on step 120 having created per01 to per05.
				per01.setMediaPlayer(personSnd_fire[0], personSnd_death[0]);
				per02.setMediaPlayer(personSnd_fire[1], personSnd_death[1]);
				per03.setMediaPlayer(personSnd_fire[2], personSnd_death[2]);
				per04.setMediaPlayer(personSnd_fire[3], personSnd_death[3]);				
				per05.setMediaPlayer(personSnd_fire[4], personSnd_death[4]);
				
				// Applies the current sound setting only after the players are attached.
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
				// Mission music starts here, after every step of the pass has run.
				if (isMusic)sounds[3].start();
				isTouchDown = false;
				isTouchMove = false;
				point_X0 = 0;
				point_Y0 = 0;
				if(!initImageOver)initImageOver = true;
			}
			
			break;
			
		case 107:
			
			// First-entry guard for this mission's pass. Slot 0 of IMG2 is assigned only inside
			// this block.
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
				
				// Keeps total_score, so the displayed score starts from the running total.
				clearScore(false);
				display_score = total_score;
				// Called with 0 right after display_score is set from the running total.
				calcSorce(0);
				
				// This mission's endofgame_score slot.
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
				// This mission uses two person01 sprites, for enemies 2 and 3, so per03 is a
				// Person01 here, unlike in states 106 and 108.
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
					// Last argument is 10 at level 0 and 5 at levels 1 and 2.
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
		case 108:
			// First-entry guard for state 108. Slot 2 of IMG3 is assigned only inside this block.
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
				calcSorce(0);
				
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
					// Last argument is 8 at level 0 and 4 at levels 1 and 2.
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
		case 109:
			// First-entry guard for state 109. Slot 3 of IMG3 is assigned only inside this block.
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
				calcSorce(0);
				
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
					
				// The enemy order differs here: person01 first and person03 in the middle,
				// matching per01 as Person01 and per03 as Person03 below.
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
					// Last argument is 6 at level 0 and 3 at levels 1 and 2.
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
		case 110:
			// First-entry guard for state 110. Slot 4 of IMG3 is assigned only inside this block.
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
				calcSorce(0);
				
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
				// This mission loads IMG4 slots 4, 6 and 10 instead of 2, 3 and 4. Its enemy types
				// therefore differ from the earlier missions.
				mIMG4_Array[4]= readImageStream(4, 308309, "IMG4");
				mIMG4_Array[6]= readImageStream(6, 464889, "IMG4");
				mIMG4_Array[10]= readImageStream(10, 923720, "IMG4");
					
				sprite_enemyArray[0] = getSprite(8, "person03", mIMG4_Array[4], true);
				// person11 uses sprite index 19 and person05 uses index 10. Each must stay paired
				// with Person11 and Person05 below.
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
					// Last argument is 4 at level 0 and 2 at levels 1 and 2.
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
		case 111:
			
			// First-entry guard for state 111. Slot 9 of IMG4 is assigned only inside this block.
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
				calcSorce(0);
				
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
				
				gameplay_Reset();
				
				// Only this mission also loads the continue button at step 40, alongside the
				// shared gameplay images.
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
					
				// Enemy 2 is person11, so per03 below must be Person11.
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
					// Last argument is 2 at level 0 and 1 at levels 1 and 2, the lowest of any
					// mission.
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
}
