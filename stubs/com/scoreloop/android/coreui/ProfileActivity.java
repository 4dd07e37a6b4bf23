// Stand-in for the Scoreloop SDK's ProfileActivity (com.scoreloop): a plain screen, there is no
// leaderboard account.
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ProfileActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Profile: no leaderboard account here");
		setContentView(text);
	}
}
