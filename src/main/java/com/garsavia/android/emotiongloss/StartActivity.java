/*
 * Concrete activity that inherits all its tab setup from BaseTabActivity unchanged.
 */
package com.garsavia.android.emotiongloss;

public class StartActivity extends BaseTabActivity {

	// This class directly extends the Base Tab Activity
}
