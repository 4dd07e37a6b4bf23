// Stand-in for the WAPS points-wall SDK's UpdatePointsNotifier (com.waps): where AppConnect answers.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
