/*
 * Checks the option screens as activities built directly by Robolectric, while MyView's static
 * settings and the "MyData" preferences are live. The option list opens the sound screen, whose
 * boxes change isMusic and isSound, and a new start reads the saved values back. The difficulty
 * list asks in a dialog before changing the level. A change resets the saved mission, and veteran
 * stays refused until finished_normal is set. The more-games screen fills its rows with title,
 * image and text.
 */
package com.elvavel.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class OptionsTest {
	@Before
	public void startGame() {
		GameDriver.supplyMedia();
		// start() is called only for its effects on MyView's statics and saved settings. These
		// tests build their screens directly.
		GameDriver.start();
	}

	@Test
	public void soundSwitchesAreSavedWhenOptionsAreLeft() {
		OptionList options = Robolectric.buildActivity(OptionList.class).setup().get();
		// Item 0 of the list starts the sound screen.
		shadowOf((ListView) options.findViewById(R.id.ListView)).performItemClick(0);
		Intent next = shadowOf(options).getNextStartedActivity();
		assertEquals(SoundOptionActivity.class.getName(), next.getComponent().getClassName());

		// Built from the started intent, so the screen gets whatever the list put in it.
		SoundOptionActivity sound = Robolectric.buildActivity(SoundOptionActivity.class, next).setup().get();
		CheckBox music = sound.findViewById(R.id.bt_music);
		assertTrue(music.isChecked());
		music.performClick();
		((CheckBox) sound.findViewById(R.id.bt_sound)).performClick();
		sound.findViewById(R.id.button).performClick();
		assertTrue(sound.isFinishing());
		assertFalse(MyView.isMusic);
		assertFalse(MyView.isSound);

		// The option screen's own button finishes it.
		options.findViewById(R.id.option_button).performClick();
		assertTrue(options.isFinishing());
		// a new process starts from the fields' defaults and reads the saved settings
		MyView.isMusic = true;
		MyView.isSound = true;
		// start() must replace the true values just set with the saved false ones.
		GameDriver.start();
		assertFalse(MyView.isMusic);
		assertFalse(MyView.isSound);
	}

	@Test
	public void difficultyAsksBeforeResettingAndLocksVeteran() {
		// Normal level, no finished normal run and saved mission 108, so a level change has
		// something to reset.
		MyView.difficult_level = 0;
		MyView.finished_normal = false;
		MyView.last_missionLoading = 108;
		DifficultOptionActivity screen = Robolectric.buildActivity(DifficultOptionActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.ListView);
		assertEquals(0, list.getCheckedItemPosition());

		// Picking level 1 opens a dialog. The negative answer keeps row 0 checked, level 0 and
		// mission 108.
		shadowOf(list).performItemClick(1);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, list.getCheckedItemPosition());
		assertEquals(0, MyView.difficult_level);
		assertEquals(108, MyView.last_missionLoading);

		shadowOf(list).performItemClick(1);
		// The positive answer sets level 1 and resets the saved mission to 106, both in the static
		// and in "lastMission".
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, MyView.difficult_level);
		assertEquals(106, MyView.last_missionLoading);
		assertEquals(106, screen.getSharedPreferences("MyData", 0).getInt("lastMission", 0));

		// With finished_normal false, level 2 is refused with a toast, and row 1 stays checked.
		shadowOf(list).performItemClick(2);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must complete the normal level"));
		assertEquals(1, list.getCheckedItemPosition());
		assertEquals(1, MyView.difficult_level);

		screen.findViewById(R.id.difficult_button).performClick();
		assertTrue(screen.isFinishing());
	}

	private void answer(int button) {
		// The latest dialog must be showing. Idling the looper runs the work the click posted
		// before the test checks anything.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void moreGamesListsTheOtherGames() {
		moreGameActivity screen = Robolectric.buildActivity(moreGameActivity.class).setup().get();
		ListAdapter rows = ((ListView) screen.findViewById(R.id.ListView)).getAdapter();
		// Four games are listed. The first row has a title, an image and a non-empty description.
		assertEquals(4, rows.getCount());
		View first = rows.getView(0, null, null);
		assertEquals("Save the Bird", ((TextView) first.findViewById(R.id.ItemTitle)).getText().toString());
		assertNotNull(((ImageView) first.findViewById(R.id.ItemImage)).getDrawable());
		assertFalse(((TextView) first.findViewById(R.id.ItemInfo)).getText().toString().isEmpty());
	}
}
