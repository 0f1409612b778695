/*
 * Supplies the third tab's content to BaseLocalFragment: a green background, "Lonely" with
 * icon_cat_5 and the lonely sound on the left, and "A bit weird" with icon_cat_4 and the yowl
 * sound on the right.
 */
package com.garsavia.android.emotiongloss;

import com.pelrevio.android.corelibrary.R;

public class Fragment3 extends BaseLocalFragment {
	/*
	 * For each fragment set the background color to be unique
	 */
	@Override
	protected int getViewBackgroundColor() {
		return R.color.green;
	}

	@Override
	protected String getLeftText() {
		return "Lonely";
	}

	@Override
	protected String getRightText() {
		return "A bit weird";
	}

	@Override
	protected int getLeftImageResouceID() {
		return com.garsavia.android.catcry.R.drawable.icon_cat_5;
	}

	@Override
	protected int getRightImageResouceID() {
		// Same right image as Fragment2; only the caption, the sound and the background differ.
		return com.garsavia.android.catcry.R.drawable.icon_cat_4;
	}

	@Override
	protected int getLeftSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.lonely;
	}

	@Override
	protected int getRightSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.yowl;
	}
}
