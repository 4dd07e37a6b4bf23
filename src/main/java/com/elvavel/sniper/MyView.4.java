package com.elvavel.sniper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ProfileActivity;

public class MyView extends SurfaceView implements Runnable,
		SurfaceHolder.Callback, View.OnTouchListener {

	ISniperActivity context = null;

	static int screenWidth = 0;
	static int screenHeight = 0;

	static Bitmap[] mIMG1_Array = new Bitmap[21];
	static Bitmap[] mIMG2_Array = new Bitmap[21];
	static Bitmap[] mIMG3_Array = new Bitmap[21];
	static Bitmap[] mIMG4_Array = new Bitmap[21];

	static SpriteX[] sprite_Array = new SpriteX[25];
	static MediaPlayer[] sounds = new MediaPlayer[6];

	static int loadW = 0;
	/**
	 * Shared: how-to-play page index and first half of the loading prompt blink.
	 */
	static int _count1 = 0;// dung lam ky thuat tang nhanh
	static int _count2 = 0;
	public static boolean isMusic = false;// music on/off
	/**
	 * Horizontal and vertical scale factors; layout positions are written in reference units and
	 * multiplied by these.
	 */
	private static float sw = 0;
	private static float sh = 0;
	static float point_X0 = 0;// x down
	static float point_Y0 = 0;// y down
	private static boolean isTouchMove = false;
	private static boolean isTouchUp = false;
	public static int last_mission = 0;
	public static int last_missionLoading = 0;
	private Bitmap moregamesImg = null;
	private Bitmap optionImg = null;// bitmap option in mainmenu

	private void drawMainMenu(J2ME_Graphics g) {
		if (mIMG1_Array[2] != null)// mainmenu_frameimage
			g.drawImage(mIMG1_Array[2], 0, 0);
		if (sprite_Array[20] != null)// music
		{
			// The icon sits 43 scaled units in from the right edge.
			int sound_x = screenWidth - (int) (43 * sw), sound_y = (int) (5 * sh);
			// Frame 1 shows music on, frame 0 off.
			if (isMusic) {
				sprite_Array[20].render(g, mIMG1_Array[1], 1, sound_x, sound_y,
						1);
			} else {
				sprite_Array[20].render(g, mIMG1_Array[1], 0, sound_x, sound_y,
						1);
			}
			// sounds[4] follows isMusic: paused when turning off, started when turning on.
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
				// Clearing the release makes one tap toggle only once.
				isTouchUp = false;
			}
		}
		if (sprite_Array[21] != null) {
			if (sprite_Array[21].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				// The pressed frame is drawn in the same pass that launches the activity.
				sprite_Array[21].render(g, moregamesImg, 2,
						(int) (370 * sw), (int) (70 * sh), 0);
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
		if (sprite_Array[4] != null && sprite_Array[3] != null
				&& sprite_Array[5] != null && sprite_Array[13] != null
				&& sprite_Array[14] != null) {
			// All buttons share sprite 4's frame width for centring. Each step is rounded
			// separately: with sh = 1.5, 73 + 3 = 76 pixels.
			int img_x = (screenWidth - sprite_Array[4].getFrameWidth()) >> 1, img_y = (int) (13 * sh), img_h = (int) (49 * sh)
					+ (int) (2 * sh);
			// highScore
			if (sprite_Array[4].wasTouched(point_X0, point_Y0, sw, sh)
					&& isTouchUp) {
				sprite_Array[4].render(g, mIMG1_Array[3], 1, img_x, img_y, 0);
				// isTouchUp stays set until the press animation ends, so the pressed frame keeps
				// rendering across passes before the state changes.
				if (sprite_Array[4].isRenderFinished()) {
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
					// Resume acts only if a loading state was recorded; the release is consumed
					// either way.
					if (last_missionLoading != 0) {
						changeState(g, last_missionLoading);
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
				isTouchUp = false;

				// The leaderboard and profile buttons launch at once without waiting for the press
				// animation.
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

	private void paint_MainMenu_Howtoplay_State(J2ME_Graphics jGraphics) {
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		// _count1 is the page index here (0 or 1); any other value draws nothing until it is reset
		// elsewhere.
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
					mix_State(4);
				}
			}
		}
		// Case 1 has no break and falls into default, which only breaks, so the outcome is the
		// same.
		default:
			break;
		}
	}

	private void paint_Gameplay_Loading_State(J2ME_Graphics jGraphics,
			int gameplayState) {
		jGraphics.setClip(0, 0, screenWidth, screenHeight);
		jGraphics.setColor(0, 0, 0);
		jGraphics.fillRect(0, 0, screenWidth, screenHeight);
		// Only these two are checked; the mIMG2 to mIMG4 images and mIMG1_Array[6] used below must
		// already be loaded for states 106 to 111.
		if (mIMG1_Array[14] != null && sprite_Array[2] != null) {
			int img_x = 0, img_y = (int) (20 * sh);
			// luc do ve cac bang hieu va huong dan
			switch (gameplayState) {
			case 106:
				img_x = (screenWidth - mIMG2_Array[2].getWidth()) >> 1;
				jGraphics.drawImage(mIMG2_Array[2], img_x, img_y);
				img_x = (screenWidth - mIMG2_Array[13].getWidth()) >> 1;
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
			// Once the bar fills the width, the tap prompt blinks. It is drawn while _count1 goes
			// 1 to 10 and hidden while _count2 goes 1 to 10, and the next frame resets both while
			// still hidden: a 21-frame cycle.
			if (loadW >= screenWidth) {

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
				if (wasFullTouch(point_X0, point_Y0) && isTouchUp) {
					isTouchUp = false;
					// each loading state is followed by its mission state 6 higher
					switch (gameplayState) {
					case 106:
						// For example, 106 records and enters 112.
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
					ISniperActivity.enableADS(false);
					// The activity is passed as its own Runnable, so its run() executes on the UI
					// thread after the ads flag changes.
					context.runOnUiThread(context);

				}

			} else {
				img_x = (screenWidth - mIMG1_Array[6].getWidth()) >> 1;
				sprite_Array[2].render(jGraphics, mIMG1_Array[6], 0, img_x,
						img_y, -1);
				// Taps during loading are dropped so a release before the bar fills cannot start
				// the mission the moment it completes.
				if (isTouchUp) {
					isTouchUp = false;
				}
			}
		}
	}

}
