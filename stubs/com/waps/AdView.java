// Stand-in for the WAPS SDK's banner AdView (com.waps): shows nothing, there is no ad service.
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
	}
}
