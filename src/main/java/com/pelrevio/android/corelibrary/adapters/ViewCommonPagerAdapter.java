package com.pelrevio.android.corelibrary.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

/**
 * Pages of fragments behind action-bar tabs: each addTab adds a tab and a page made from that
 * fragment class and arguments. Choosing a tab turns the pager to it, and turning the pager
 * selects the tab.
 */
public class ViewCommonPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private final SherlockFragmentActivity mActivity;
	private final ViewPager mViewPager;
	private final ActionBar mActionBar;
	private final ArrayList<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final ArrayList<Bundle> mArgs = new ArrayList<Bundle>();

	public ViewCommonPagerAdapter(SherlockFragmentActivity activity, ViewPager viewPager, ActionBar actionBar) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
		mViewPager = viewPager;
		mActionBar = actionBar;
		mViewPager.setAdapter(this);
		mViewPager.setOnPageChangeListener(this);
	}

	public void addTab(ActionBar.Tab tab, Class<?> clss, Bundle args) {
		mClasses.add(clss);
		mArgs.add(args);
		notifyDataSetChanged();
		// The first tab added is selected at once, so the page must exist before.
		mActionBar.addTab(tab.setTabListener(this));
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(mActivity, mClasses.get(position).getName(), mArgs.get(position));
	}

	@Override
	public void onPageSelected(int position) {
		mActionBar.setSelectedNavigationItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
