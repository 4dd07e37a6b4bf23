// Stand-in for the WAPS points-wall SDK's AppConnect (com.waps). Billing stand-in: it answers
// unpaid. The balance starts at 0 and nothing here raises it; only test code in package com.waps
// may set `points`. The offers and more-apps walls are not rebuilt.
package com.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	static final String CURRENCY = "积分";
	static int points = 0;

	private static AppConnect instance;

	private AppConnect() {
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	// Releases the instance; the next getInstance makes a new one.
	@Override
	public void finalize() {
		if (instance == this)
			instance = null;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount >= 0 && amount <= points) {
			points -= amount;
			notifier.getUpdatePoints(CURRENCY, points);
		} else {
			notifier.getUpdatePointsFailed("积分不足");
		}
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "积分墙暂不可用", Toast.LENGTH_SHORT).show();
	}

	public void showMore(Context context) {
		Toast.makeText(context, "更多应用暂不可用", Toast.LENGTH_SHORT).show();
	}
}
