/*
 * Stand-in for Flurry's FlurryAgent, an analytics and ad service that is not rebuilt here. It
 * reaches no network: what it is asked is logged and kept in the fields below, where a run can
 * read it. No ad is ever shown.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static boolean sessionOpen;
	public static boolean adsInitialized;
	public static final List<String> events = new ArrayList<String>();
	/** The containers that ads were asked for, in order. */
	public static final List<ViewGroup> adContainers = new ArrayList<ViewGroup>();
	public static FlurryAdSize lastAdSize;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		sessionOpen = true;
		Log.i(TAG, "session started with key " + apiKey);
	}

	public static void initializeAds(Context context) {
		adsInitialized = true;
		Log.i(TAG, "ads initialized");
	}

	public static void logEvent(String eventId) {
		events.add(eventId);
		Log.i(TAG, "event " + eventId);
	}

	public static void getAd(Context context, String adSpace, ViewGroup container, FlurryAdSize size, long timeout) {
		adContainers.add(container);
		lastAdSize = size;
		Log.i(TAG, "ad asked for '" + adSpace + "', " + size + ", into " + container);
	}

	public static void onEndSession(Context context) {
		sessionOpen = false;
		Log.i(TAG, "session ended");
	}
}
