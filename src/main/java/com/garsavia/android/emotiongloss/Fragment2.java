/*
 * Supplies the second tab's content to BaseLocalFragment: a red background, "Fight !" with
 * icon_cat_2 and the catfight sound on the left, and "Just avoid" with icon_cat_4 and the screetch
 * sound on the right.
 */
package com.garsavia.android.emotiongloss;

import com.pelrevio.android.corelibrary.R;

public class Fragment2 extends BaseLocalFragment {
	/*
	 * For each fragment set the background color to be unique
	 */
	@Override
	protected int getViewBackgroundColor() {
		return R.color.red;
	}

	@Override
	protected String getLeftText() {
		return "Fight !";
	}

	@Override
	protected String getRightText() {
		return "Just avoid";
	}

	@Override
	protected int getLeftImageResouceID() {
		return com.garsavia.android.catcry.R.drawable.icon_cat_2;
	}

	@Override
	protected int getRightImageResouceID() {
		// icon_cat_4 is also Fragment3's right image.
		return com.garsavia.android.catcry.R.drawable.icon_cat_4;
	}

	@Override
	protected int getLeftSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.catfight;
	}

	@Override
	protected int getRightSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.screetch;
	}
}
