/*
 * Base activity that shows the Up arrow in the action bar and finishes itself when it is pressed;
 * AppURL builds the store link from app_details_url_prefix and the package name.
 */
package com.pelrevio.android.corelibrary;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public class BaseSherlockFragmentActivity extends SherlockFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    boolean value=true;
	    
	    // Up finishes this activity rather than navigating to a parent, and reports the item as
	    // handled.
	    if (item.getItemId()==android.R.id.home) {
	    	finish();
	    }
	    else {
	    	value = super.onOptionsItemSelected(item);
	    }	    
	    
	    return value;
	}

	protected String AppURL(){
		
		String appURL=  this.getResources().getString(R.string.app_details_url_prefix);
		
		 try {
      
			  // On NameNotFoundException the prefix is returned alone.
			  String packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			  appURL= appURL + packageName;
	
		} catch (final PackageManager.NameNotFoundException e) {            
		}
	  
	  return appURL;
		
	}
	
}
