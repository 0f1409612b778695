/*
 * Stand-in for the SlidingMenu library's SlidingMenu (not served by any registry): a behind view,
 * the menu, under an above view, the content. toggle() slides the above view aside, leaving the
 * behind offset of it in sight with the shadow drawn at its edge, and slides it back. It moves at
 * once, with no animation and no dragging.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private Drawable mShadow;
	private int mShadowWidth;
	private int mBehindOffset;
	private boolean mBehindShowing;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		mBehind.setVisibility(INVISIBLE);
		addView(mBehind);
		addView(mAbove);
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view);
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** The fade only shows while the menu slides, which it does not do here. */
	public void setFadeDegree(float degree) {
	}

	/** The menu opens and closes through toggle() alone: touches are not tracked. */
	public void setTouchModeAbove(int mode) {
	}

	public boolean isBehindShowing() {
		return mBehindShowing;
	}

	public void toggle() {
		mBehindShowing = !mBehindShowing;
		mBehind.setVisibility(mBehindShowing ? VISIBLE : INVISIBLE);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		final int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), exactHeight);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int shift = mBehindShowing ? mBehind.getMeasuredWidth() : 0;
		mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
		mAbove.layout(shift, 0, shift + r - l, b - t);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mBehindShowing && mShadow != null) {
			mShadow.setBounds(mAbove.getLeft() - mShadowWidth, 0, mAbove.getLeft(), getHeight());
			mShadow.draw(canvas);
		}
	}
}
