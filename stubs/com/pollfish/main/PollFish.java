/*
 * Stand-in for PollFish, a survey service that is not rebuilt here. It reaches no network and
 * shows no survey: each init is logged and counted where a run can read it.
 */
package com.pollfish.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.constants.Position;

public final class PollFish {

	public static int inits;
	public static Position lastPosition;

	private PollFish() {
	}

	public static void init(Activity activity, String apiKey, Position position, int padding) {
		inits++;
		lastPosition = position;
		Log.i("PollFish", "init for " + activity + " with key " + apiKey + " at " + position + ", padding " + padding);
	}
}
