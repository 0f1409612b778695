/*
 * Sets up ACRA crash reporting, which shows a toast text on a crash, then runs the core library's
 * startup and creates the MySingleton instance.
 */
package com.garsavia.android.emotiongloss;

import com.pelrevio.android.corelibrary.R;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text)
public class MyApplication extends com.pelrevio.android.corelibrary.MyApplication {

	@Override
	public void onCreate() {
		// ACRA.init runs first so that crashes in the rest of startup are reported.
		ACRA.init(this);
		super.onCreate();
		initSingletons(); // Keep this last
	}

	protected void initSingletons() {
		// Use the following line if want 1 singleton
		MySingleton.initInstance();
	}
}
