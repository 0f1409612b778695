/*
 * Base activity with a sliding menu behind the content, whose content_frame holds either
 * FragmentAbout or FragmentHelpTips. mIsAboutFragmentLoaded records which one is loaded, and
 * onOptionsItemSelected reads it to decide whether a press closes the menu, swaps the fragment in
 * place, or loads one and opens the menu. Flurry sessions start in onStart and end in onStop,
 * PollFish is set up on each resume, and displayAds shows a full-screen ad on about three calls in
 * ten.
 */
package com.pelrevio.android.corelibrary;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.pelrevio.android.corelibrary.widgets.cruton.Crouton;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Random;

public class BaseSherlockSlidingFragmentActivity extends SlidingFragmentActivity{
	
    /**
     * Shared by getRandomNumber; created once per instance in the constructor.
     */
    private Random randomGenerator;
    /**
     * True while content_frame holds FragmentAbout and false for FragmentHelpTips; every replace
     * must update it.
     */
    private boolean mIsAboutFragmentLoaded = true;
	
    public BaseSherlockSlidingFragmentActivity() {
    	super();
    	
    	this.randomGenerator = new Random();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBehindContentView(R.layout.blank_layout);
		
		// Starts with FragmentAbout behind the content, so the flag set below matches what is
		// loaded.
		getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content_frame, new FragmentAbout())
        .commit();
		
		mIsAboutFragmentLoaded=true;
        	
        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(0);
	    
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  
	  // Any exception from session start, ad setup or event logging is caught and ignored, so the
	  // activity still starts.
	  try {
	  FlurryAgent.onStartSession(this, getResources().getString(R.string.tracking_flurry_key));
	  FlurryAgent.initializeAds(this);

      FlurryAgent.logEvent("View Fragment1");
      
	  } catch(Exception ex) {
		  
	  }

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			
			// Runs on every resume, not only once; failures are ignored.
			PollFish.init(this, this.getResources().getString(R.string.pollfish_app_key), Position.BOTTOM_RIGHT, 50);

		} catch (Exception ex) {
			
		}
		
	}
	
	/**
	 * relativeLayoutID must name a RelativeLayout in the current layout; a failed cast or ad
	 * request is ignored and nothing is shown.
	 */
	public void displayAds(int relativeLayoutID) {
		
		if (isRandomBooleanSet()) {

			try {
				RelativeLayout fViewGroup = (RelativeLayout) findViewById(relativeLayoutID);
				FlurryAgent.getAd(this, "3D Eye Ads", fViewGroup, FlurryAdSize.FULLSCREEN, 0);
				
			} catch (Exception ex) {
				
			}
		}
		
	}

	@Override
	public void onStop() {
	  super.onStop();
	  
	  try {
	  // Closes the session opened in onStart.
	  FlurryAgent.onEndSession(this);

	  } catch (Exception ex){
		  
	  }
	}
	
	@Override
	protected void onDestroy() {
		// Drops Croutons queued for this activity before it is destroyed, so none try to show on
		// it afterwards.
		Crouton.clearCroutonsForActivity(this);
		  
		super.onDestroy();
	}	

	protected String AppURL() {
		  
		String appURL=  this.getResources().getString(R.string.app_details_url_prefix);
		  
		try {
	     
			String packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			appURL= appURL + packageName;
	
		} catch (final PackageManager.NameNotFoundException e) {            
		}
		  
		return appURL;
	  }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    boolean value=true;
	    
	    // For Up or menu_info: if the menu is open with About, it closes; if open with HelpTips,
	    // About is swapped in and it stays open; if closed, About is loaded and the menu opens.
	    if (item.getItemId()==android.R.id.home ||
	    		item.getItemId()==R.id.menu_info ) {
	    	
	    	if (getSlidingMenu().isBehindShowing()) {
	    		if (mIsAboutFragmentLoaded==true) {
	    			this.toggle();
	    		}
	    		else {
	    			// The behind view is reset to blank_layout before each replace.
	    			setBehindContentView(R.layout.blank_layout);
			        getSupportFragmentManager()
			        .beginTransaction()
			        .replace(R.id.content_frame, new FragmentAbout())
			        .commit();
			        mIsAboutFragmentLoaded=true;
	    		}
	    		
	    	}
	    	else {
	    		setBehindContentView(R.layout.blank_layout);
		        getSupportFragmentManager()
		        .beginTransaction()
		        .replace(R.id.content_frame, new FragmentAbout())
		        .commit();
		        mIsAboutFragmentLoaded=true;
		        this.toggle();
	    	}
	    	
	    }
	    else if (item.getItemId()==R.id.menu_support) {
	    	// Mirror of the branch above for HelpTips: open with HelpTips closes, open with About
	    	// swaps in HelpTips, and closed loads HelpTips and opens.
	    	if (getSlidingMenu().isBehindShowing()) {
	    		if (mIsAboutFragmentLoaded==false) {
	    			this.toggle();
	    		}	    		
	    		else {
	    			setBehindContentView(R.layout.blank_layout);
			        getSupportFragmentManager()
			        .beginTransaction()
			        .replace(R.id.content_frame, new FragmentHelpTips())
			        .commit();
			        mIsAboutFragmentLoaded=false;
	    		}
	    	}
	    	else {
	    		setBehindContentView(R.layout.blank_layout);
		        getSupportFragmentManager()
		        .beginTransaction()
		        .replace(R.id.content_frame, new FragmentHelpTips())
		        .commit();
		        mIsAboutFragmentLoaded=false;
		        this.toggle();
				
	    	}
	    }
	    else {
	    	value = super.onOptionsItemSelected(item);
	    }	    
	    
	    // True for the items handled above, otherwise the superclass result.
	    return value;
	}
	
	private boolean isRandomBooleanSet() {
		  // nextInt(10) gives 0 to 9 and only 7, 8 and 9 pass, so the chance is 3 in 10.
		  return this.getRandomNumber(10)>=7;
	  }
	  
	  /**
	   * Returns 0 to value - 1; value must be positive, since Random.nextInt throws
	   * IllegalArgumentException otherwise.
	   */
	  public int getRandomNumber(int value) {
		    return randomGenerator.nextInt(value);
	  }

}
