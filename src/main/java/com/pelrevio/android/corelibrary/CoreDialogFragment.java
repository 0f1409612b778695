/*
 * Single-choice list dialog whose title and items come from its arguments; picking an item
 * dismisses the dialog and reports the zero-based index through the supplied ResultReceiver.
 */
package com.pelrevio.android.corelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.actionbarsherlock.app.SherlockDialogFragment;

public class CoreDialogFragment extends SherlockDialogFragment {
	 
    public CoreDialogFragment() {
    }	        
	
    /**
     * All inputs go in the arguments Bundle so they survive re-creation, and the Parcelable
     * ResultReceiver travels there too; rr is used on every item click, so it must not be null.
     */
    public static CoreDialogFragment newInstance(String title, String []types, ResultReceiver rr) {
        CoreDialogFragment frag = new CoreDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("resultReceiver", rr);
        args.putString("title", title);
        args.putStringArray("types", types);
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(getSherlockActivity());

        String title = getArguments().getString("title");
        String []types = getArguments().getStringArray("types");
        final ResultReceiver resultReceiver = (ResultReceiver) getArguments().getParcelable("resultReceiver");
      
        builder.setTitle(title);
        
        // which is the position in types, so picking the second item sends 1.
        builder.setItems(types, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            	// Dismissal is requested before the result is sent.
            	CoreDialogFragment.this.dismiss();
            	
				Bundle b = new Bundle();
				b.putInt(BaseConstants.dialogSelectedIndex, which);

				// RESULT_OK with the index under dialogSelectedIndex; the close button sends
				// nothing.
				resultReceiver.send(Activity.RESULT_OK, b);									
            	
            }
        });
        
        builder.setNegativeButton(getResources().getString(R.string.dialog_close),
     		   new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                	   
                	   CoreDialogFragment.this.dismiss();
                   }
     		   });
        
		return builder.create();
        
    }
    
    
	
}
