/*
 * Shows the three difficulty levels as a single-choice list checked at MyView.difficult_level, and
 * writes a chosen index straight into that static field. Picking a level other than the current
 * one opens a confirmation dialog unless MyView.last_missionLoading is already 106. Confirming
 * sets the level, sets last_missionLoading to 106 and saves it through
 * MyView.writeDataLastMission. The third level can be chosen only once MyView.finished_normal is
 * true. Whenever a choice is refused, the check moves back to the stored level, so the list keeps
 * matching MyView.difficult_level.
 */
package com.elvavel.sniper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class DifficultOptionActivity extends Activity implements View.OnClickListener{
	private ListView listView;
	/**
	 * The array index is the value stored as the level, so the order here must stay 0, 1, 2.
	 */
	private String[]listArray={"Easy","Normal","Veteran"};
	private Button button;
	private static final String attention="You must complete the normal level before you select";


	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_difficult);
        listView=(ListView)findViewById(R.id.ListView);
        ArrayAdapter<String> listAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,listArray);
        listView.setAdapter(listAdapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent,
					View view, int position, long id){
        		// Position maps directly to level; for example, with level 0 and
        		// last_missionLoading 5, tapping row 1 opens the dialog, while tapping row 0 just
        		// sets 0 again.
        		switch(position){
        		case 0:
        		case 1:
        			// changing the level resets the saved progress, so ask first
        			if(MyView.difficult_level!=position&&MyView.last_missionLoading!=106){
        				showCustomDialog(position);
        			}else{
        				MyView.difficult_level=position;
        			}
        			break;
        		case 2:
        			if(MyView.finished_normal){
        				if(MyView.difficult_level!=position&&MyView.last_missionLoading!=106){
        					showCustomDialog(position);
        				}else{
        					MyView.difficult_level=position;
        				}
        			}else{
        				Toast.makeText(DifficultOptionActivity.this, attention, Toast.LENGTH_SHORT).show();
        				// The list has already checked the tapped row on click, so this moves the
        				// check back to the unchanged level.
        				listView.setItemChecked(MyView.difficult_level, true);
        				break;
        			}
        		}
        	}
        });
        // Runs after the adapter is set, so the row at the stored level exists to be checked.
        listView.setItemChecked(MyView.difficult_level, true);
		button=(Button)findViewById(R.id.difficult_button);
		button.setOnClickListener(this);
    }

	/**
	 * Only the difficulty button is wired here; any change is already in MyView, and OptionList
	 * saves difficult_level when it closes.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.difficult_button:
			finish();
			break;
		}
		
	}

	
	private void showCustomDialog(final int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("the Continue record will be reset, Are you sure?");
		// Not cancelable, so the back key cannot dismiss the dialog while the tapped row stays
		// checked without the level changing.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int id){
				// position is final so that this listener can capture it.
				MyView.difficult_level=position;
				MyView.last_missionLoading=106;
				MyView.writeDataLastMission();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int id){
				dialog.cancel();
				// Undoes the check the tap placed on the refused row.
				listView.setItemChecked(MyView.difficult_level, true);
			}
		});
		AlertDialog alert=builder.create();
		alert.show();
	}
}
