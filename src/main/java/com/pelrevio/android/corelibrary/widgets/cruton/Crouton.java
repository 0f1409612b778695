/*
 * Keeps every banner of every activity in one static queue, whose head is always the banner on
 * screen. show appends, and starts the queue only when it was empty. The single REMOVE_SHOWN
 * runnable, posted on the main looper for the head's duration, takes the head down and shows the
 * next. clearCroutonsForActivity cancels that timer when the head belongs to the activity, drops
 * that activity's banners and restarts the queue.
 */
package com.pelrevio.android.corelibrary.widgets.cruton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A banner with a text in its style's colour over the top of an activity's content. Banners show
 * one at a time, in the order shown, each for its style's duration.
 */
public class Crouton {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static final LinkedList<Crouton> QUEUE = new LinkedList<Crouton>();
	/**
	 * The head is the shown banner, so removing the first entry removes the one whose time is up.
	 */
	private static final Runnable REMOVE_SHOWN = new Runnable() {
		public void run() {
			hide(QUEUE.removeFirst());
			showNext();
		}
	};

	private final Activity mActivity;
	private final int mTextResId;
	private final Style mStyle;
	private TextView mView;

	private Crouton(Activity activity, int textResId, Style style) {
		mActivity = activity;
		mTextResId = textResId;
		mStyle = style;
	}

	public static Crouton makeText(Activity activity, int textResId, Style style) {
		return new Crouton(activity, textResId, style);
	}

	public void show() {
		QUEUE.add(this);
		// A size of one means nothing was on screen; otherwise this banner waits for REMOVE_SHOWN
		// to reach it.
		if (QUEUE.size() == 1) {
			showNext();
		}
	}

	/** Takes away the activity's banners at once, the shown one and those waiting. */
	public static void clearCroutonsForActivity(Activity activity) {
		// Only the head has a view and a pending timer. Cancelling that timer first stops it from
		// later removing whichever banner comes next.
		final boolean shownCleared = !QUEUE.isEmpty() && QUEUE.getFirst().mActivity == activity;
		if (shownCleared) {
			HANDLER.removeCallbacks(REMOVE_SHOWN);
			hide(QUEUE.getFirst());
		}
		for (Iterator<Crouton> it = QUEUE.iterator(); it.hasNext();) {
			if (it.next().mActivity == activity) {
				it.remove();
			}
		}
		// When the shown banner stays, its timer is still running and will start the next one
		// itself.
		if (shownCleared) {
			showNext();
		}
	}

	private static void showNext() {
		if (QUEUE.isEmpty()) {
			return;
		}
		final Crouton crouton = QUEUE.getFirst();
		// The view is built only when a banner reaches the head, so waiting banners hold no view.
		crouton.mView = new TextView(crouton.mActivity);
		crouton.mView.setText(crouton.mTextResId);
		crouton.mView.setTextColor(Color.WHITE);
		crouton.mView.setBackgroundColor(crouton.mStyle.backgroundColor);
		crouton.mView.setGravity(Gravity.CENTER);
		crouton.mView.setPadding(16, 16, 16, 16);
		final ViewGroup content = (ViewGroup) crouton.mActivity.findViewById(android.R.id.content);
		// Added last, the banner draws over the content's other children, pinned to the top at
		// full width.
		content.addView(crouton.mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		// One shared runnable is posted each time, which is what lets removeCallbacks cancel it
		// without a reference to the banner.
		HANDLER.postDelayed(REMOVE_SHOWN, crouton.mStyle.durationMillis);
	}

	private static void hide(Crouton crouton) {
		final ViewGroup parent = (ViewGroup) crouton.mView.getParent();
		// The view may already be detached, for example when its activity's content is gone.
		if (parent != null) {
			parent.removeView(crouton.mView);
		}
	}
}
