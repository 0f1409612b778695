/*
 * Builds a two-sided screen where each side shows a caption and an icon, and touching an icon
 * spins it and plays that side's sound. Subclasses supply every caption, image, sound and
 * background through the abstract getters, which onCreateView reads once after inflating the
 * shared layout. Each icon has its own GestureDetector, and its listener calls spinButtonAction
 * and uses one MediaPlayer field: the left side uses mediaPlayerLeft and the right side uses
 * mediaPlayerRight. The options menu's stop item calls stopAllSounds, which stops whichever
 * players the two fields hold at that moment.
 */
package com.garsavia.android.emotiongloss;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.pelrevio.android.corelibrary.BaseCoreFragment;
import com.pelrevio.android.corelibrary.R;
import com.nineoldandroids.view.ViewPropertyAnimator;

public abstract class BaseLocalFragment extends BaseCoreFragment {
	// Views
	private TextView tvLeftSide, tvRightSide;
	private ImageView ivLeftIcon, ivRightIcon;

	// Sound Fx
	private MediaPlayer mediaPlayerLeft = new MediaPlayer();
	/**
	 * Both fields start as empty players so that isPlaying and stop can be called before any
	 * touch; onDown later releases and replaces them with players made by MediaPlayer.create.
	 */
	private MediaPlayer mediaPlayerRight = new MediaPlayer();

	// Gestures
	private GestureDetector gestureDetectorLeft;
	private GestureDetector gestureDetectorRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true); // Needed for custom options menu
		View view = inflater.inflate(com.garsavia.android.catcry.R.layout.fragment_one, container, false);
		tvLeftSide = (TextView) view.findViewById(com.garsavia.android.catcry.R.id.textviewleftside);
		tvRightSide = (TextView) view.findViewById(com.garsavia.android.catcry.R.id.textviewrightside);
		ivLeftIcon = (ImageView) view.findViewById(com.garsavia.android.catcry.R.id.leftIcon);
		ivRightIcon = (ImageView) view.findViewById(com.garsavia.android.catcry.R.id.rightIcon);
		// The detectors must exist before the touch listeners below forward events to them.
		gestureDetectorLeft = new GestureDetector(getSherlockActivity(), new GestureListenerLeft());
		gestureDetectorRight = new GestureDetector(getSherlockActivity(), new GestureListenerRight());
		ivLeftIcon.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// The detector returns true for the down event because onDown returns true, which
				// keeps the rest of the gesture coming to this icon.
				return gestureDetectorLeft.onTouchEvent(event);
			}
		});
		ivRightIcon.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				return gestureDetectorRight.onTouchEvent(event);
			}
		});

		// Set the parameter for each fragment
		view.setBackgroundResource(getViewBackgroundColor());
		tvLeftSide.setText(getLeftText());
		tvRightSide.setText(getRightText());
		// getTextColorID returns a resolved color value, not a resource id, which is what
		// setTextColor expects.
		tvLeftSide.setTextColor(getTextColorID());
		tvRightSide.setTextColor(getTextColorID());
		ivLeftIcon.setImageResource(getLeftImageResouceID());
		ivRightIcon.setImageResource(getRightImageResouceID());

		// Return the constructed main view
		return view;
	}

	/*
	 * EVENT HANDLERS
	 */

	private void spinButtonAction(ImageView imageView) {
		// Each touch turns the icon two full turns (720 degrees) about its vertical axis over 2000
		// ms; rotationYBy adds to the current angle, so repeated taps keep turning it further.
		ViewPropertyAnimator.animate(imageView).setDuration(2000).rotationYBy(720);
	}

	/* CUSTOM MENU */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case com.garsavia.android.catcry.R.id.menu_stop_sounds:
				stopAllSounds();
				break;
			default:
				break;
		}
		// Every item, including the stop item, also goes to the superclass, so any handling there
		// still runs.
		return super.onOptionsItemSelected(item);
	}

	private class GestureListenerLeft extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			try {
				spinButtonAction(ivLeftIcon);
				// A sound that is already playing is left alone, so rapid taps do not restart it;
				// otherwise a new player for the subclass's sound releases and replaces the field's
				// player and starts. If no player can be made, the field keeps the old one.
				if (!mediaPlayerLeft.isPlaying()) {
					MediaPlayer player = MediaPlayer.create(getSherlockActivity(), getLeftSoundResouceID());
					if (player != null) {
						mediaPlayerLeft.release();
						mediaPlayerLeft = player;
						mediaPlayerLeft.start();
					}
				}
			} catch (NullPointerException e1) {
			}
			// Returning true claims the gesture so the detector keeps reporting its later events.
			return true;
		}

		/**
		 * A double tap is consumed without any extra action.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	}

	private class GestureListenerRight extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			try {
				spinButtonAction(ivRightIcon);
				// Same rule as the left side, using mediaPlayerRight and the right sound.
				if (!mediaPlayerRight.isPlaying()) {
					MediaPlayer player = MediaPlayer.create(getSherlockActivity(), getRightSoundResouceID());
					if (player != null) {
						mediaPlayerRight.release();
						mediaPlayerRight = player;
						mediaPlayerRight.start();
					}
				}
			} catch (NullPointerException e1) {
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	}

	/*
	 * HELPER METHODS
	 */
	// Stop playing sound
	private void stopAllSounds() {
		try {
			// Stops the left player, then the right; the catch ignores a NullPointerException from
			// either call.
			mediaPlayerLeft.stop();
			mediaPlayerRight.stop();
		} catch (NullPointerException e) {

		}
	}

	/*
	 * ABSTRACT METHODS
	 */
	abstract protected int getViewBackgroundColor();

	abstract protected String getLeftText();

	abstract protected String getRightText();

	abstract protected int getLeftImageResouceID();

	abstract protected int getRightImageResouceID();

	abstract protected int getLeftSoundResouceID();

	abstract protected int getRightSoundResouceID();

	// NON-ABSTRACT METHODS
	protected int getTextColorID() {
		// The default text color is white from the core library's resources; a subclass may
		// override this.
		return getResources().getColor(R.color.white);
	}
}
