package com.elvavel.sniper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Music and sound switches. They set MyView.isMusic and MyView.isSound at once; OptionList saves
 * them when it is left.
 */
public class SoundOptionActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox musicBox, soundBox;
	private Button button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_sound);
		// checked before the listeners are set, so showing the values changes nothing
		musicBox = (CheckBox) findViewById(R.id.bt_music);
		musicBox.setChecked(MyView.isMusic);
		musicBox.setOnCheckedChangeListener(this);
		soundBox = (CheckBox) findViewById(R.id.bt_sound);
		soundBox.setChecked(MyView.isSound);
		soundBox.setOnCheckedChangeListener(this);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
	}

	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.bt_music:
			MyView.isMusic = isChecked;
			break;
		case R.id.bt_sound:
			MyView.isSound = isChecked;
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			finish();
			break;
		}
	}
}
