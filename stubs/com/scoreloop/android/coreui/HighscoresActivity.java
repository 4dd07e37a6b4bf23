// Stand-in for the Scoreloop SDK's HighscoresActivity (com.scoreloop): lists the scores submitted
// in this run, highest first. Views are built in code.
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HighscoresActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		List<Integer> scores = ScoreloopManager.getScores();
		for (int i = 0; i < scores.size(); i++)
			rows.add((i + 1) + ". " + scores.get(i));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("High scores");
		layout.addView(title);
		TextView empty = new TextView(this);
		empty.setText("No scores yet");
		layout.addView(empty);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setEmptyView(empty);
		layout.addView(list);
		setContentView(layout);
	}
}
