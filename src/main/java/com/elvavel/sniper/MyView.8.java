package com.elvavel.sniper;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import java.util.Vector;

public class MyView extends SurfaceView implements Runnable,SurfaceHolder.Callback,View.OnTouchListener{
 
	static int screenWidth = 0;
	static int STATE = 3;
	static Bitmap[] mIMG4_Array =new Bitmap[21];
    static MediaPlayer[] sounds = new MediaPlayer[6]; 
	private static SoundPlayer sPlayer =null;

	public static boolean isMusic = false ;
	public static boolean isSound = false ;
	public static int difficult_level  = 0;
	public static boolean finished_normal  = false;
	private static float sw =0, sh =0;
	private static boolean isZoom = false;
	
 
	public static int last_missionLoading = 0;
	private static float base_Y =0f;
	private static boolean isSensorUp =false,isSensorDown =false,isSensorLeft =false,isSensorRight = false;
	private static boolean aimShake =false;
	public static SharedPreferencesHelper sharedPreferencesHelper;
	private AlertDialog confrimDialog;
	private long missionStartTime = 0;
	private long missionWaitingTime = 0;
	private long missionWaitingStartTime = 0;
	
	private boolean isSubmit = false;
	private boolean isSubmitSuccess = false;
 

	/**
	 * One respawn delay counter per person slot, indexed by the drawEnemies case number 0 to 4.
	 */
	private int[] initPersonCount = new int[5];

	PersonAll per01 = null;
	PersonAll per02 = null;
	PersonAll per03 = null;
	PersonAll per04 = null;
	PersonAll per05 = null;

 
	private  int enemy_number = 0,enemy_max = 0;
	private  int shot_score = 0;
	private  int display_score = 0;
	private  int wan = 0,qian=0,bai = 0,shi = 0,ge =0;
	
 


	private void drawEnemies(J2ME_Graphics g,int i, boolean bul, int drawIndex) 
	{		
		switch(i)
		{

		case 0://person01			

			if(!per01.getSprite().isVisible() &&bul==false){
				
				// Waits 20 calls while the sprite is hidden and bullets are off before trying to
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
						initPersonCount[i] = 0;
						// Spawn position for this person in each of states 112 to 117. In any
						// other state loopAni is not called, but the ID and draw index are still
						// set.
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

						per01.setPersonID(i);
						per01.setDrawIndex(drawIndex);
					}
				}
			}
			else
				//updat loop ani
				if(per01.getPersonID() == -1)
				{
					per01.setPersonID(i);
					per01.setDrawIndex(drawIndex);
				}

			// move runs on every call, whether or not a respawn happened. Only the image index
			// differs per state.
			switch(STATE)
			{
			case 112:
				per01.move(g, mIMG4_Array[4], bul);
				break;
			case 113:
				per01.move(g, mIMG4_Array[4], bul);
				break;
			case 114:
				per01.move(g, mIMG4_Array[4], bul);
				break;
			case 115:
				per01.move(g, mIMG4_Array[2], bul);
				break;
			case 116:
				per01.move(g, mIMG4_Array[4], bul);
				break;
			case 117:
				per01.move(g, mIMG4_Array[3], bul);
				break;
				
			}

 
			break;
		case 1://person02

 
			
			if(!per02.getSprite().isVisible() &&bul==false){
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
				per02.move(g, mIMG4_Array[3], bul);
				break;
			case 113:
				per02.move(g, mIMG4_Array[3], bul);
				break;
			case 114:
				per02.move(g, mIMG4_Array[3], bul);
				break;
			case 115:
				per02.move(g, mIMG4_Array[3], bul);
				break;
			case 116:
				per02.move(g, mIMG4_Array[10], bul);
				break;
			case 117:
				per02.move(g, mIMG4_Array[4], bul);
				break;
			}


			break;
		case 2://person03

 	
			if(!per03.getSprite().isVisible() &&bul==false){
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
				per03.move(g, mIMG4_Array[3], bul);
				break;
			case 113:
				per03.move(g, mIMG4_Array[2], bul);
				break;
			case 114:
				per03.move(g, mIMG4_Array[3], bul);
				break;
			case 115:
				per03.move(g, mIMG4_Array[4], bul);
				break;
			case 116:
				per03.move(g, mIMG4_Array[4], bul);
				break;
			case 117:
				per03.move(g, mIMG4_Array[10], bul);
				break;
			}


			break;
		case 3://person04

			

			if(!per04.getSprite().isVisible() &&bul==false){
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
				per04.move(g, mIMG4_Array[2], bul);
				break;
			case 113:
				per04.move(g, mIMG4_Array[2], bul);
				break;
			case 114:
				per04.move(g, mIMG4_Array[2], bul);
				break;
			case 115:
				per04.move(g, mIMG4_Array[2], bul);
				break;
			case 116:
				per04.move(g, mIMG4_Array[6], bul);
				break;
			case 117:
				per04.move(g, mIMG4_Array[3], bul);
				break;
			}


			break;
		case 4://person05

 

			if(!per05.getSprite().isVisible() &&bul==false){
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
				per05.move(g, mIMG4_Array[3], bul);
				break;
			case 113:
				per05.move(g, mIMG4_Array[3], bul);
				break;
			case 114:
				per05.move(g, mIMG4_Array[3], bul);
				break;
			case 115:
				per05.move(g, mIMG4_Array[3], bul);
				break;
			case 116:
				per05.move(g, mIMG4_Array[4], bul);
				break;
			case 117:
				per05.move(g, mIMG4_Array[3], bul);
				break;
			}
			break;

		}


	}

	/**
	 * Adds the points to both totals and splits display_score into five digit fields. With
	 * division as the integer quotient, 12345 gives wan=1, qian=2, bai=3, shi=4, ge=5. wan is not
	 * capped, so 123456 gives wan=12.
	 */
	private void calcSorce(int shot_type){
		shot_score += shot_type;
		display_score += shot_type;
		wan = division(display_score, 10000);		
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
		
		if(display_score > 9)
			ge = display_score-wan*10000-qian*1000-bai*100-shi*10;
		else
			ge = display_score;
		
	}

	private void drawScore(J2ME_Graphics g){
	   
			
		// Font size and position are given for the base layout and scaled by sw and sh.
		int FONTSIZE = (int)(18*sw);
		J2ME_Font fontPausePrice = new J2ME_Font(null,FONTSIZE);
		g.setFont(fontPausePrice);
 
 
		// The fields are joined without padding logic, so the score always shows at least five
		// digits. For example, 305 is drawn as "00305".
		g.drawString(""+wan+qian+bai+shi+ge, (int)(405*sw),(int)(23*sh));
		


			 
	}
	
 
	
	private int[] textLines_X = new int[4];
	private int textLines_id = 0;
	
	private void drawText(J2ME_Graphics g,String str,int FONTSIZE,int x,int y,boolean isMission)
	{
 		//split the string into lines that fit the screen width
		FONTSIZE = (int)(FONTSIZE*sw);
		J2ME_Font fontMsg = new J2ME_Font(null,FONTSIZE);
		g.setFont(fontMsg);
 
		Vector textVector = new Vector();
		Rect rect=new Rect();
		g.paint.getTextBounds(str, 0,1, rect );
		int charWidth = division(FONTSIZE, 2);
		int charHeight = FONTSIZE;
		int charId = str.length();
		// Characters per line, using the same half-font-size width estimate as size. For example,
		// a 480 px screen with charWidth 9 gives 53.
		int textNumber = division(screenWidth, charWidth);
		boolean loop = true;
		
		int size = charWidth*charId;
		
	
		// While the rest of the text is wider than the screen, cut the first textNumber characters
		// back to the last break character, store that line, and go on with the remainder.
		while(loop)
		{
			if(size > screenWidth)
			{
			
				String strCut = str.substring(0, textNumber);
				strCut = strCut.substring(0, getLastIndex(strCut));
				
				textVector.add(strCut);
					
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
		
		if(isMission)
		{
			for(int i = 0;i<maxline;i++)
			{
				// Mission text lines are spaced by the font height plus 5 scaled pixels. Other
				// text uses the font height alone.
				g.drawString((String)textVector.elementAt(i), x, y +(i*(charHeight+(int)(5*sh))));	
			}

			g.setColor(0, 0, 0);

			// cover the not yet revealed part of each line
			for(int i = 0;i<maxline;i++)
				g.fillRect(textLines_X[i]+x, y +(i*(charHeight+(int)(5*sh))) - charHeight, screenWidth, charHeight+(int)(5*sh));

			// Reveals the current line by one character width per call. When it reaches the screen
			// width, it moves to the next line, stopping at the last of the four tracked lines.
			if(textLines_X[textLines_id] < screenWidth)
				textLines_X[textLines_id] += charWidth;
			else
			{
				if(textLines_id < textLines_X.length -1)
					textLines_id += 1;
			}
		
		}
		else
		{
			for(int i = 0;i<maxline;i++)
			{
				g.drawString((String)textVector.elementAt(i), x, y +(i*charHeight));	
			}
		}
	}
 
	/**
	 * Returns one past the last newline, comma, dot, question mark or space, so the break
	 * character stays at the end of the cut line. With no such character after index 0 it returns
	 * 1, and the line is a single character.
	 */
	private int getLastIndex(String text)
	{
		//find special symbols
		
			int newlineIndex = text.lastIndexOf("\n");
			int commaIndex = text.lastIndexOf(",");
			int dotIndex = text.lastIndexOf(".");
			int questionIndex = text.lastIndexOf("?");
			int spaceIndex = text.lastIndexOf(" ");
			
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
			
			return maxIndex+1;
		}
 

    
 

 
 
	/**
	 * Clears mission timers, aim and sensor state. Several of these fields are static and would
	 * otherwise carry over into the next game.
	 */
	private void gameplay_Reset()
	{
		resetHealth();


		missionStartTime = 0;
		missionWaitingTime = 0;
		missionWaitingStartTime = 0;

		initGameplayCoordinates(sw, sh);
		base_Y = 0f;
		isSensorUp =false;
		isSensorDown =false;
		isSensorLeft =false;
		isSensorRight = false;
		aimShake = false;
		isZoom = false;


	}

	public static void stopAllSounds()
	{
		if(isMusic)
		{
			// Pauses rather than stops, so playAllSounds can resume the same player with start().
			// State 4 uses sounds[4], and states 106 to 117 use sounds[3]. Other states leave
			// music untouched.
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

	public static void playAllSounds()
	{
		if(isMusic)
		{
			try {
			switch(STATE)
			{
				case 4:
				{
					if(sounds[4]!=null) {
						// A player that is already playing is reset and replaced by a fresh one
						// from sPlayer. Otherwise the paused player resumes. A null slot is left
						// alone.
						if(sounds[4].isPlaying())
						{
							sounds[4].reset();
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
							sounds[3].reset();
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

	private void readData(SharedPreferencesHelper p)
	{
		isMusic = p.getBooleanTrue("music");
		isSound = p.getBooleanTrue("sound");
		
		difficult_level = p.getInt("difficult");
		last_missionLoading = p.getInt("lastMission");
		finished_normal = p.getBoolean("finished_normal");
	}

	/**
	 * Relies on the static sharedPreferencesHelper having been assigned before this is called.
	 */
	public static void writeDataLastMission()
	{
		sharedPreferencesHelper.putInt("lastMission", last_missionLoading);
	}
	private void writeDataFinishedNormal()
	{
		sharedPreferencesHelper.putBoolean("finished_normal", finished_normal);
	}
	class ScoreSubmitObserver implements RequestControllerObserver {

		@Override
		public void requestControllerDidFail(RequestController arg0, Exception e) {
			
			// A cancelled request shows no dialog and leaves isSubmit and isSubmitSuccess
			// unchanged.
			if( !( e instanceof RequestCancelledException ) )
			{
			// [score submit fail] zero out value
			confrimDialog.setMessage("submit failed,please check your network");
			confrimDialog.show();
			isSubmit =false;
			isSubmitSuccess = false;
			}
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController arg0) {
 
			confrimDialog.setMessage("submit success");
			confrimDialog.show();
			// Clearing isSubmit on both success and failure allows another submission.
			isSubmit =false;
			isSubmitSuccess = true;
		}

	}


}
