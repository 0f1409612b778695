/*
 * Base fragment that adds a share action and store-specific helpers for the app's screens. The
 * target store is fixed by BaseConstants.mAppTypeEnum, and AppURL, getAppSubmissionPrefix and
 * isGoogleCentricApp each switch on it, so the share text ends with that store's link and the
 * subject starts with that store's name. onCreateOptionsMenu builds the share intent and stores
 * the provider, and the share branch of onOptionsItemSelected reuses that provider, so the menu
 * must be created first. Other helpers read the package name, clear a tagged dialog, show Crouton
 * notices and report display rotation, and a nested dialog fragment serves as the loading
 * indicator.
 */
package com.pelrevio.android.corelibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.widgets.cruton.Crouton;
import com.pelrevio.android.corelibrary.widgets.cruton.Style;

public class BaseCoreFragment extends SherlockFragment {
 
    private ShareActionProvider mShareActionProvider;
    
    protected ShowcaseView sv;
    protected ShowcaseView.ConfigOptions mOptions = new ShowcaseView.ConfigOptions();
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Keeps this instance when the activity is re-created, as on rotation, so onCreate does
		// not run again and field values such as mOptions carry over.
		setRetainInstance(true);
		
    }
    
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		// Adds the share item from R.menu.share; the lookup below expects menu_share to be defined
		// there.
		inflater.inflate(R.menu.share, menu);
		
		//Locate MenuItem with ShareActionProvider
	    MenuItem item = menu.findItem(R.id.menu_share);

	    //Fetch and store ShareActionProvider
	    mShareActionProvider = (ShareActionProvider) item.getActionProvider();
	    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	    intent.setType("text/plain");
        // The text is share_text, one space, then the store link from AppURL, so share_text "Try"
        // with link L gives "Try L".
        intent.putExtra(
        		Intent.EXTRA_TEXT, 
        		this.getResources().getString(R.string.share_text) + " " + AppURL());
        // getAppSubmissionPrefix already ends in a space, so no separator is added here; the
        // subject reads store name, space, app name.
        intent.putExtra(
        		Intent.EXTRA_SUBJECT,
        		this.getAppSubmissionPrefix() + this.getResources().getString(R.string.app_name));
            
        //Set the intent
	    mShareActionProvider.setShareIntent(intent);		
	    
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    // Skips handling while detached, because getResources and getSherlockActivity need an
	    // attached activity; super still runs either way.
	    if (isAdded()) {
	        if (item.getItemId()==R.id.menu_support) {

	            // Swaps content_frame in the host activity for a new FragmentAbout without adding
	            // to the back stack, so Back does not bring back the previous fragment.
	            getSherlockActivity().getSupportFragmentManager()
	            .beginTransaction()
	            .replace(R.id.content_frame, new FragmentAbout())
	            .commit();
	        }
	        else if (item.getItemId()==R.id.menu_share) {
	        	// Hands the provider the same text and subject as onCreateOptionsMenu.
	        	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	        	intent.setType("text/plain");
	        	intent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.share_text) + " " + AppURL());
	        	intent.putExtra(Intent.EXTRA_SUBJECT, this.getAppSubmissionPrefix() + this.getResources().getString(R.string.app_name));
	        	// mShareActionProvider is set in onCreateOptionsMenu, so this branch depends on
	        	// the menu having been built there.
	        	mShareActionProvider.setShareIntent(intent);
	        }
	    }
	    
	    // Always returns the superclass result, whether or not a branch above handled the item.
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Picks the store link by mAppTypeEnum; with the current GOOGLE setting this gives
	 * AppGoogleURL, which is also the fallback for any value not listed.
	 */
	protected String AppURL() {  
		
		String appURL=  "";
		
		switch(BaseConstants.mAppTypeEnum){
		case AMAZON:
			appURL = AppAmazonURL();
			break;
		case BLACKBERRY:
			appURL = BlackBerryVendorURL();
			break;
		case GOOGLE:
			appURL = AppGoogleURL();
			break;
		case SAMSUNG:
			appURL = SamsungVendorURL();
			break;
		default:
			appURL = AppGoogleURL();
			break;
	  }
	  return appURL;
	}
	
	/**
	 * Used for the BLACKBERRY case; returns app_details_blackberry_vendor as is, with no package
	 * name appended.
	 */
	protected String BlackBerryVendorURL(){
		String appURL=  this.getResources().getString(R.string.app_details_blackberry_vendor);
		return appURL;
	}
	
	/**
	 * Same shape for the SAMSUNG case: the vendor string alone.
	 */
	protected String SamsungVendorURL(){
		String appURL=  this.getResources().getString(R.string.app_details_samsung_vendor);
		return appURL;
	}
	
	/**
	 * Builds prefix + package name + postfix, so prefix P, package com.x and postfix S give
	 * Pcom.xS; if the lookup throws NameNotFoundException, only the prefix is returned, because
	 * the postfix is appended inside the try.
	 */
	protected String AppAmazonURL() {
		  
		  String appURL=  this.getResources().getString(R.string.app_details_amazon_url_prefix);
		  
		  try {
	     
			  String packageName = this.getSherlockActivity().getPackageManager().getPackageInfo(this.getSherlockActivity().getPackageName(), 0).packageName;
			  appURL= appURL + packageName;
			  appURL= appURL + this.getResources().getString(R.string.app_details_amazon_url_postfix);
	
			} catch (final PackageManager.NameNotFoundException e) {            
			}
		  return appURL;
	  }
	
	
	/**
	 * Like AppAmazonURL but with no postfix: app_details_url_prefix followed by the package name,
	 * or the prefix alone on NameNotFoundException.
	 */
	protected String AppGoogleURL() {
		  
		  String appURL=  this.getResources().getString(R.string.app_details_url_prefix);
		  
		  try {
	     
			  String packageName = this.getSherlockActivity().getPackageManager().getPackageInfo(this.getSherlockActivity().getPackageName(), 0).packageName;
			  appURL= appURL + packageName;
	
			} catch (final PackageManager.NameNotFoundException e) {            
			}
		  return appURL;
	  }
	  
	  /**
	   * Returns the package name, or an empty string if the lookup throws NameNotFoundException;
	   * like the URL builders, it needs the fragment attached for getSherlockActivity.
	   */
	  protected String PackageName() {
		  
		  String result = "";
		  
		  try {
	     
			  result = this.getSherlockActivity().getPackageManager().getPackageInfo(this.getSherlockActivity().getPackageName(), 0).packageName;
	
			} catch (final PackageManager.NameNotFoundException e) {            
			}
		  return result;
	  }
	  
	  /**
	   * Removes any fragment registered under dialogTag and commits, so a new dialog can take the
	   * same tag; context must be a SherlockFragmentActivity, or the cast throws
	   * ClassCastException.
	   */
	  protected void prepareFragmentManager(String dialogTag, Context context) {
		    
		    FragmentTransaction ft = ((SherlockFragmentActivity) context).getSupportFragmentManager().beginTransaction();
		    
		    // A fragment found under dialogTag must be a SherlockDialogFragment, or this cast
		    // fails.
		    SherlockDialogFragment prev = (SherlockDialogFragment) ((FragmentActivity) context)
		        .getSupportFragmentManager().findFragmentByTag(dialogTag);
		    
		    if (prev != null) {
		    	if (ft!=null) {
		    		ft.remove(prev);
		    	}
		    }
		    
		    if (ft!=null) {
			    // The transaction goes on the back stack even when nothing was removed, so Back
			    // can undo the removal; commitAllowingStateLoss lets it run after the activity
			    // saved its state, though the change is then lost if the activity is re-created.
			    ft.addToBackStack(null);
			    ft.commitAllowingStateLoss();
		    }
		    
		  }
	  
	  /**
	   * True only for GOOGLE; every other value falls to default and yields false.
	   */
	  protected boolean isGoogleCentricApp() {
		  
		  boolean isGoogle=false;
		  
		  switch(BaseConstants.mAppTypeEnum){
			
			case GOOGLE:
				isGoogle=true;
				break;
				default:
					break;
		  }
		  
		  return isGoogle;
		}
	  
	   /**
	    * notificationText is a string resource id, shown as a Crouton in the host activity with
	    * the given Style.
	    */
	   protected void displayLocalNotification(int notificationText, Style style) {
	    	
	        Crouton.makeText(getSherlockActivity(), notificationText, style).show();
	    }
	   
	   /**
	    * Shorthand that uses Style.CONFIRM.
	    */
	   protected void displayLocalNotification(int notificationText) {
		   
		   displayLocalNotification(notificationText, Style.CONFIRM);
	   }
	   
	   /**
	    * Maps mAppTypeEnum to its store-name string; the default branch leaves it empty.
	    */
	   protected String getAppSubmissionPrefix() {
		   String subjectPrefix="";
		   
		   switch(BaseConstants.mAppTypeEnum){
		    	case AMAZON:
		    		subjectPrefix = this.getResources().getString(R.string.app_store_name_amazon);
		    		break;
		    	case BLACKBERRY:
		    		subjectPrefix = this.getResources().getString(R.string.app_store_name_blackberry);
		    		break;
		    	case GOOGLE:
		    		subjectPrefix = this.getResources().getString(R.string.app_store_name_google);
		    		break;
		    	case SAMSUNG:
		    		subjectPrefix = this.getResources().getString(R.string.app_store_name_samsung);
		    		break;
		    	default:
		    		break;
		      }
		    
		    // Always appends one space, so callers can concatenate directly; an unmatched value
		    // yields a single space.
		    return subjectPrefix+ " ";
	    }
	   
	   
	    /**
	     * Dialog with the launcher icon and a title but no message or buttons; GenericAsyncTask
	     * shows it as a loading indicator.
	     */
	    public static class MyLoadingDialogFragment extends SherlockDialogFragment {
	        
	    	/**
	    	 * The public no-argument constructor lets the framework re-create the fragment after
	    	 * restore, so data has to come through the arguments.
	    	 */
	    	public MyLoadingDialogFragment() {
	        }	        
	    	
	        /**
	         * title is a string resource id, stored in the arguments so it survives re-creation
	         * and is read back in onCreateDialog.
	         */
	        public static MyLoadingDialogFragment newInstance(int title) {
	        	MyLoadingDialogFragment frag = new MyLoadingDialogFragment();
	            Bundle args = new Bundle();
	            args.putInt("title", title);
	            frag.setArguments(args);
	            return frag;
	        }
	        
	        @Override
	        public Dialog onCreateDialog(Bundle savedInstanceState) {
	            int title = getArguments().getInt("title");
	            
			    return new AlertDialog.Builder(getSherlockActivity())
			    .setIcon(R.drawable.ic_launcher)
			    .setTitle(title)
			    .create();
	        }
	    }
	    
	    /**
	     * Returns the Display rotation constant (Surface.ROTATION_0, _90, _180 or _270), which is
	     * relative to the device's natural orientation, not portrait or landscape.
	     */
	    protected int getScreenOrientation() {
		    Display display = ((WindowManager)getSherlockActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    return display.getRotation();
		}  

}
