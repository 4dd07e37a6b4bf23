/*
 * Lists the other games in a ListView: onCreate builds one map per game from three arrays matched
 * by index, keyed by the same names that SimpleAdapter binds to the row layout's image and two
 * text views.
 */
package com.elvavel.sniper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The other games: one row each with icon, title and a line of text.
 */
public class moreGameActivity extends Activity {
	/**
	 * icons, titles and infos are matched by index; onCreate walks titles, so the other two arrays
	 * need at least as many entries.
	 */
	private static final int[] icons = { R.drawable.save_the_bird, R.drawable.sketch_me,
			R.drawable.spiderman, R.drawable.unblocklegofree };
	private static final String[] titles = { "Save the Bird", "Sketch Me", "Spiderman",
			"Unblock Lego Free" };
	private static final String[] infos = { "Keep the bird safe from its hunters",
			"Draw a sketch and share it", "Swing through the city", "Slide the blocks to free the red one" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregamelist_main);
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			// The value is a drawable id, which SimpleAdapter sets on the row's image view.
			row.put("ItemImage", icons[i]);
			row.put("ItemTitle", titles[i]);
			row.put("ItemInfo", infos[i]);
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.ListView);
		listView.setAdapter(new SimpleAdapter(this, rows, R.layout.moregamelist_items,
				new String[] { "ItemImage", "ItemTitle", "ItemInfo" },
				new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemInfo }));
	}
}
