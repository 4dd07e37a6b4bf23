// Stand-in for the Scoreloop leaderboard SDK's ScoreloopManager (com.scoreloop). No leaderboard
// service: submitted scores are kept for this run only, for HighscoresActivity.
package com.scoreloop.android.coreui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class ScoreloopManager {
	private static final List<Integer> scores = new ArrayList<Integer>();

	public static void init(Context context, String gameId, String gameSecret) {
	}

	// Keeps the score and answers the observer on the main thread.
	public static void submitScore(int score, final RequestControllerObserver observer) {
		synchronized (scores) {
			scores.add(score);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				observer.requestControllerDidReceiveResponse(new RequestController());
			}
		});
	}

	// The kept scores, highest first.
	static List<Integer> getScores() {
		List<Integer> list;
		synchronized (scores) {
			list = new ArrayList<Integer>(scores);
		}
		Collections.sort(list, Collections.reverseOrder());
		return list;
	}
}
