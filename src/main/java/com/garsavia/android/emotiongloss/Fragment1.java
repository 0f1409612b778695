/*
 * Supplies the first tab's content to BaseLocalFragment: a blue background and the default white
 * text, "Seeking attention" with the icon_cat_6 image and meow sound on the left, and "Relaxing"
 * with icon_cat_1 and purring on the right.
 */
package com.garsavia.android.emotiongloss;

import com.pelrevio.android.corelibrary.R;

public class Fragment1 extends BaseLocalFragment {
	/*
	 * For each fragment set the background color to be unique
	 */
	@Override
	protected int getViewBackgroundColor() {
		// This is a color resource id, which the base class passes to setBackgroundResource.
		return R.color.blue;
	}

	@Override
	protected String getLeftText() {
		return "Seeking attention";
	}

	@Override
	protected String getRightText() {
		return "Relaxing";
	}

	@Override
	protected int getLeftImageResouceID() {
		return com.garsavia.android.catcry.R.drawable.icon_cat_6;
	}

	@Override
	protected int getRightImageResouceID() {
		return com.garsavia.android.catcry.R.drawable.icon_cat_1;
	}

	@Override
	protected int getLeftSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.meow;
	}

	@Override
	protected int getRightSoundResouceID() {
		return com.garsavia.android.catcry.R.raw.purring;
	}
}
