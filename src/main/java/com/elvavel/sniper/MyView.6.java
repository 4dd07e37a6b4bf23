package com.elvavel.sniper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

/**
 * Draws the game screens on a SurfaceView and handles touches. Each paint_ method draws one screen
 * for the current STATE. On-screen buttons react to the last touch point and the touch-move and
 * touch-up flags.
 */
public class MyView extends SurfaceView implements Runnable,SurfaceHolder.Callback,View.OnTouchListener{
	ISniperActivity context=null;
	
	static int screenWidth = 0, screenHeight = 0;
	static int STATE = 3;
	
	static Bitmap mIMG1_Array[] = new Bitmap[21];
	static Bitmap mIMG2_Array[] = new Bitmap[21];
	

	static SpriteX [] sprite_Array = new SpriteX[25];
	
	static int _count1 = 0;
	// mission timing
	private long missionStartTime = 0;
	public   static boolean finished_normal = false;
	private long gameplayTime = 0;
	private long missionWaitingTime = 0;
	private long missionWaitingStartTime = 0;
	private long missionTime = 99000;
	//for times up
	
	private int lastTime = 0;
	
	// health
	private boolean health[] = new boolean[5];
	private int healthID = 4;
	private static float sw = 0, sh = 0;
	static float point_X0 = 0, point_Y0 = 0;
	private static boolean isTouchMove = false;
	private static boolean isTouchUp = false;
	public static int last_missionLoading = 0;
	// for submit score
	private boolean isSubmit = false;
	private boolean isSubmitSuccess = false;
	private static int total_score = 0;
	private boolean is_total = false;
	private int shot_score = 0;
	private AlertDialog confrimDialog;
	private int  endofgame_score[] = new int[6];
	private int  endofgame_score_id=0;

	
	/**
	 * Draws the remaining mission time in seconds and tenths. Time spent in state 121 is kept out
	 * of the countdown.
	 */
	private void drawTime(J2ME_Graphics jGraphics) {
		// count the mission time down while the failed dialog is not shown
		if (STATE != 121) {
			// A nonzero waiting time means the failed dialog (state 121) was just closed. Moving
			// the start time forward by that pause keeps the paused span out of the countdown.
			if (missionWaitingTime != 0) {
				missionStartTime += missionWaitingTime;
			}
			// Example: with missionTime 99000 and 12345 ms since missionStartTime, 86655 ms
			// remain.
			gameplayTime = missionTime - (System.currentTimeMillis() - missionStartTime);
			// reset when game resume
			if (missionWaitingStartTime != 0) {
				missionWaitingStartTime = 0;
				missionWaitingTime = 0;
			}
			// remaining seconds and tenths of a second
			lastTime = division((int) gameplayTime, 1000);
			int dot_second = division((int) gameplayTime - (lastTime * 1000), 100);
			// When time runs out, the game goes to state 103 and the activity is posted to the UI
			// thread.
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
				missionWaitingStartTime = System.currentTimeMillis();
			}
			// This is measured again each paused frame from the first paused frame. It holds the
			// whole pause length until play resumes.
			missionWaitingTime = System.currentTimeMillis() - missionWaitingStartTime;
		}	
	}
	
	private void initDialog(){
		confrimDialog = new AlertDialog.Builder(context)
		.setNegativeButton("ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				confrimDialog.hide();
				// The game only moves on after a successful submit. After a failure the dialog
				// just closes, and isSubmit is false again, so the buttons come back.
				if(isSubmitSuccess){
					// Missions 106 to 110 go to the next mission state. The last mission, 111,
					// goes to state 118.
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
						 case 111:
							mix_State(118); break;
					}
					clearScore(true);
					
				}			
			}
			})
			.create();
		// The dialog is created hidden. Only the submit observer shows it.
		confrimDialog .hide();	
	}
		
	
	
	/**
	 * Reports the result of a Scoreloop score submission through the shared confirm dialog.
	 */
	class ScoreSubmitObserver implements RequestControllerObserver { 
        @Override
        public void requestControllerDidFail(RequestController arg0, Exception arg1)
        {
            // A cancelled request shows no dialog and leaves both flags unchanged.
            if (!(arg1 instanceof RequestCancelledException)) {
                confrimDialog.setMessage("submit failed,please check your network");
                confrimDialog.show();
                isSubmit = false;
                isSubmitSuccess = false;
            }

        }
        @Override
        public void requestControllerDidReceiveResponse(RequestController arg0) {
 
        	confrimDialog.setMessage("submit success");
            confrimDialog.show();
            isSubmit = false;
            isSubmitSuccess = true;
        }

}
	
	/**
	 * Shows the mission bonuses and the running total. It offers submitting the score or going on
	 * to the next mission.
	 */
	private void paint_Gameplay_Result(J2ME_Graphics jGraphics){
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// ==> show mission result
		int text_x,text_y,img_x,img_y;
		// Until these images are loaded, the screen stays black and no buttons react.
		if(mIMG2_Array[19]!=null&&mIMG1_Array[11]!=null&&mIMG1_Array[13]!=null)
		{
			// Layout offsets are multiplied by sw and sh. Shifting right by one halves the free
			// width to centre the image.
			jGraphics.drawImage(mIMG2_Array[19], (screenWidth - mIMG2_Array[19].getWidth()) >> 1, (int)(5*sh));
			jGraphics.setColor(255, 255, 255);
			 text_x= (int)(60*sw); text_y = (int)(5*sh) + mIMG2_Array[19].getHeight() + (int)(40*sh);
			// draw score value.
			int health_epoch = healthID + 1;
			// Example: healthID 4 gives 5 × 500 = 2500, plus the 2000 perfect bonus. lastTime 30
			// gives 30 × 10 = 300 more.
			int health_score= health_epoch * 500;
			int time_score = lastTime * 10;
			drawText(jGraphics, context.getString(R.string.health_bonus)+ " " + health_epoch + "X"+"500"+"="+health_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			drawText(jGraphics,context.getString(R.string.time_bonus) + " " + lastTime + "X"+"10"+"="+time_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			int perfect_score = 0;
			// bonus when no health was lost
			if (health_epoch == 5) {
				perfect_score = 2000;
			}
			drawText(jGraphics,context.getString(R.string.perfect_bonus) + " " + perfect_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			drawText(jGraphics,context.getString(R.string.score) + " " + shot_score, 18, text_x, text_y, false);
			text_y+= (int)(25*sh);
			// The result screen is painted on every frame, so is_total makes sure this mission's
			// points are added to total_score only once.
			if(!is_total){
			total_score += shot_score+ health_score+time_score+perfect_score;
			// This stores the running total, not the points for this mission alone.
			// endofgame_score has six entries, so endofgame_score_id must stay in 0..5.
			endofgame_score[endofgame_score_id]=total_score;
			is_total = true;
			}
			drawText(jGraphics, context.getString(R.string.total_score) + " " + total_score, 18, text_x, text_y, false);
			if(!isSubmit){
								 
					img_x = (screenWidth >> 1) - mIMG1_Array[11].getWidth() - (int)(30*sw);
					img_y = screenHeight -sprite_Array[15].getFrameHeight()- (int)(50*sh);
					if (sprite_Array[15] != null) {
						if (sprite_Array[15].wasTouched(point_X0, point_Y0, sw, sh)&& isTouchUp) {
							sprite_Array[15].render(jGraphics, mIMG1_Array[11], 1, img_x,img_y, 0);	
							if(!finished_normal)
							{
								finished_normal=true;
								writeDataFinishedNormal();
							}
							    // The submit call runs off the drawing thread. Once isSubmit is
							    // true, the buttons are replaced by the "submitting score..." text
							    // until an observer callback sets it back to false.
							    new Thread(){
									public void  run(){
										isSubmit = true;
			        		            ScoreloopManager.submitScore(total_score, new ScoreSubmitObserver());
									}}.start();
			        		   	// Clearing the tap flag stops the same release from firing again
			        		   	// on the next frame.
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
		        			// The second button skips submitting and moves to the next mission.
		        			// After the last mission (111) the run is marked as finished normally
		        			// and the game goes to state 119.
		        			switch(last_missionLoading)
		        			{
		        			 case 106: changeState(jGraphics,107); break;
		        			 case 107: changeState(jGraphics,108); break;
		        			 case 108: changeState(jGraphics,109); break;
		        			 case 109: changeState(jGraphics,110); break;
		        			 case 110: changeState(jGraphics,111); break;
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
				drawText(jGraphics, "submitting score...", 18, (screenWidth - (int)(342*sw))>> 1, screenHeight - (int)(72*sh), false);
			}
			}
		}
	private void paint_Gameplay_GameOver(J2ME_Graphics jGraphics){

		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG2_Array[15]!=null)
		{
			jGraphics.drawImage(mIMG2_Array[15], (screenWidth - mIMG2_Array[15].getWidth()) >> 1, ((screenHeight - mIMG2_Array[15].getHeight()) >> 1)- (int)(50*sh));
			// _count1 counts painted frames. The game-over image stays for 60 frames before state
			// 105.
			if(_count1<60)
				_count1++;
			else{
				mix_State(105);
				ISniperActivity.enableADS(true);
				context.runOnUiThread(context);
				}
		}
	
	}
	
	private void paint_Gameplay_Continue(J2ME_Graphics jGraphics){
		int img_x,img_y;
		//==> continue or return to main
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG2_Array[20]!=null&&mIMG2_Array[16]!=null&&
				mIMG1_Array[15]!=null&&mIMG1_Array[12]!=null){
			jGraphics.drawImage(mIMG2_Array[20], (int) 0, 0);
			jGraphics.drawImage(mIMG2_Array[16], (screenWidth - mIMG2_Array[16].getWidth()) >> 1, ((screenHeight - mIMG2_Array[16].getHeight()) >> 1)- (int)(50*sh));
			 img_x= (screenWidth >> 1) - mIMG1_Array[15].getWidth() - (int)(40*sw);
			img_y=screenHeight - sprite_Array[16].getFrameHeight() - (int)(50*sh);
			if (sprite_Array[16] != null) {
				if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
					sprite_Array[16].render(jGraphics,
							mIMG1_Array[15], 1, img_x, img_y, 0);
					// The state only changes once the pressed animation has finished. isTouchUp
					// stays set until then, so the pressed frame keeps drawing over the next
					// frames.
					if (sprite_Array[16].isRenderFinished()) {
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
					if(sprite_Array[17].isRenderFinished())
					{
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
	
	
	private void paint_Gameplay_TimesUP(J2ME_Graphics jGraphics){
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);

		if(mIMG2_Array[17]!=null)
		{
			jGraphics.drawImage(mIMG2_Array[17], (screenWidth - mIMG2_Array[17].getWidth()) >> 1, ((screenHeight - mIMG2_Array[17].getHeight()) >> 1)- (int)(50*sh));
			// This shows for 60 painted frames, like game over, before moving to state 105.
			if(_count1<60)
				_count1++;
			else{
				mix_State(105);
			}
		}
	
	}
	
	
	
	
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
			        		img_y=  (screenHeight>> 1);
							if (sprite_Array[16] != null) {
			        			if (sprite_Array[16].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
			        				sprite_Array[16].render(jGraphics,mIMG1_Array[15], 1, img_x, img_y, 0);
			        				// YES gives up the current score and goes to state 118. NO
			        				// goes back to state 102.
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

    private void drawIntro(J2ME_Graphics jGraphics)
    {
    	jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		if(mIMG1_Array[0]!=null)
		{
			jGraphics.drawImage(mIMG1_Array[0], (int) 0, 0);
			// The intro image stays for 20 painted frames before the first mission, state 106.
			if(_count1<20)
			{
				_count1++;
			}
			else{
				changeState(jGraphics, 106);
			}
		}

    }
	
    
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
				 // Subtraction binds tighter than shift, so this is (screenWidth - width) >> 1 and
				 // centres the button.
				 text_x = screenWidth -  mIMG1_Array[9].getWidth() >> 1;
			 img_y = text_y+ (int)(25*sh);
			
			if (sprite_Array[5] != null) {
    			if (sprite_Array[5].wasTouched(point_X0,point_Y0, sw, sh)&& isTouchUp) {
    				sprite_Array[5].render(jGraphics,mIMG1_Array[9], 1, text_x, img_y, 0);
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

}
