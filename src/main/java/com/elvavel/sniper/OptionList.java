/*
 * Top-level options screen listing "Sound" and "Difficulty", where a tap starts
 * SoundOptionActivity or DifficultOptionActivity on top. When this screen closes, by the back key
 * or its button, it writes MyView's current isMusic, isSound and difficult_level to
 * MyView.sharedPreferencesHelper under the keys below.
 */
package com.elvavel.sniper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class OptionList extends Activity implements View.OnClickListener {
	/**
	 * Preference keys; any code reading these values back must use the same strings.
	 */
	public static final String sp_music="music";
	public static final String sp_sound="sound";
	public static final String sp_difficult="difficult";
	private ListView listView;
	private Button button;
	
	private String[] lv_arr={"Sound","Difficulty"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_option);
		listView=(ListView)findViewById(R.id.ListView);
		listView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,lv_arr));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions follow the order of lv_arr, so reordering the array means changing
				// these cases.
				switch(position){
				case 0:
					Intent intent=new Intent(OptionList.this,SoundOptionActivity.class);
					startActivity(intent);
					break;
				case 1:
					Intent intent2=new Intent(OptionList.this,DifficultOptionActivity.class);
					startActivity(intent2);
					break;
				}
			}
			
		});
		button=(Button)findViewById(R.id.option_button);
		button.setOnClickListener(this);
	}
	
	
	 public boolean onKeyDown(int keyCode,KeyEvent event){
		 switch(keyCode){
		 case KeyEvent.KEYCODE_BACK:
			 // Back is intercepted so the values are saved first; the default action would finish
			 // without writing.
			 writeData();
			 finish();
			 return true;
		 }
		return super.onKeyDown(keyCode, event);
	 }
	
	/**
	 * Only option_button registers this listener, so no id check is needed.
	 */
	public void onClick(View v) {
	   writeData();
	   finish();
	}
	
	private void writeData(){
		MyView.sharedPreferencesHelper.putBoolean(sp_music, MyView.isMusic);
		MyView.sharedPreferencesHelper.putBoolean(sp_sound, MyView.isSound);
		MyView.sharedPreferencesHelper.putInt(sp_difficult, MyView.difficult_level);
	}
}
