/*
 * Hosts the three emotion fragments as action-bar tabs over a ViewPager built in code, with the
 * sliding menu turned off. onCreate calls setupTabs, which switches the bar to tab navigation,
 * makes the pager the content view and registers Fragment1 to Fragment3 with
 * ViewCommonPagerAdapter in that order. The selected tab index is saved under "tab" in
 * onSaveInstanceState and reapplied in setupTabs once the tabs exist.
 */
package com.garsavia.android.emotiongloss;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.pelrevio.android.corelibrary.BaseSherlockSlidingFragmentActivity;
import com.pelrevio.android.corelibrary.R;
import com.pelrevio.android.corelibrary.adapters.ViewCommonPagerAdapter;

public class BaseTabActivity extends BaseSherlockSlidingFragmentActivity {

	ViewCommonPagerAdapter mTabsAdapter;
	ViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTabs(savedInstanceState);

		// Disable sidebar menu drawer
		setSlidingActionBarEnabled(false);
	}

	private void setupTabs(Bundle savedInstanceState) {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);

		mViewPager = new ViewPager(this);
		mViewPager.setId(R.id.theViewPager); // needed to save the state on rotation

		// The pager is the whole content view, so no layout file is inflated here.
		setContentView(mViewPager);
		mTabsAdapter = new ViewCommonPagerAdapter(this, mViewPager, actionBar);
		mTabsAdapter.addTab(actionBar.newTab().setText(getString(com.garsavia.android.catcry.R.string.tab_1)), Fragment1.class, null);
		mTabsAdapter.addTab(actionBar.newTab().setText(getString(com.garsavia.android.catcry.R.string.tab_2)), Fragment2.class, null);
		mTabsAdapter.addTab(actionBar.newTab().setText(getString(com.garsavia.android.catcry.R.string.tab_3)), Fragment3.class, null);

		// Selection must come after the addTab calls; if the bundle has no "tab" entry, tab 0 is
		// chosen.
		if (savedInstanceState != null) {
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt("tab", 0));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
	}
}
