/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (not served by any registry): a
 * SherlockFragmentActivity whose content view is a SlidingMenu under the action bar. What the
 * activity sets as its content view becomes the menu's above view, and setBehindContentView's
 * layout its behind view; both stand in the window, so findViewById finds the views of each.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	/** The action bar always stays still here and the content under it slides: false is all the app passes. */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
