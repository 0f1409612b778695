/*
 * Activity that shows FragmentAbout in main_content_frame of a blank layout, and inherits from
 * BaseSherlockFragmentActivity the Up arrow that finishes it.
 */
package com.pelrevio.android.corelibrary;

import android.os.Bundle;

import com.pelrevio.android.corelibrary.fragments.FragmentAbout;

public class AboutFragmentActivity extends BaseSherlockFragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.blank_content_view_layout);
		
        getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.main_content_frame, new FragmentAbout())
        .commit();       

	}

	
}
