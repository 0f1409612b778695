/*
 * Base task that shows a non-cancelable loading dialog before the background work and dismisses it
 * afterwards; subclasses supply the work by overriding doInBackground, which does nothing here.
 */
package com.pelrevio.android.corelibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public abstract class GenericAsyncTask extends AsyncTask<String, Void, Void> {

	private final BaseCoreFragment.MyLoadingDialogFragment dialog = BaseCoreFragment.MyLoadingDialogFragment.newInstance(R.string.dialog_getting_data);
	protected final Context mAsyncTaskContext;

	protected GenericAsyncTask(Context context) {
		this.mAsyncTaskContext = context;
	}

	protected void onPreExecute() {
		dialog.setCancelable(false);

  		dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // mAsyncTaskContext must be a SherlockFragmentActivity, or this cast throws.
        dialog.show(((SherlockFragmentActivity) mAsyncTaskContext).getSupportFragmentManager(), "GenericAsyncTaskDialog");
	}

	protected Void doInBackground(String... params) {
		return null;
	};

	protected void onPostExecute(final Void result) {
				
		
		if (dialog != null) {
			try {
				// Exceptions from dismiss, such as after the activity saved its state, are
				// ignored.
				dialog.dismiss();
			}
			catch (Exception i) {
			}
		}

	}

}
