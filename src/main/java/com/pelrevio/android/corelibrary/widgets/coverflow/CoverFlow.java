package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items beside the selected one are turned away and set back, like a cover flow.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	private static final float MAX_SET_BACK = 0.25f;
	private static final float MAX_TURN = 0.5f;

	public CoverFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final float width = child.getWidth();
		final float height = child.getHeight();
		// -1 for an item a whole width or more left of the centre, 1 as far right, 0 in the middle.
		float offset = (child.getLeft() + width / 2f - getWidth() / 2f) / Math.max(1f, width);
		offset = Math.max(-1f, Math.min(1f, offset));
		final float setBack = 1f - MAX_SET_BACK * Math.abs(offset);
		final float turn = 1f - MAX_TURN * Math.abs(offset);

		// The item shrinks as it sets back, narrows as it turns, and its edge away from the centre
		// is the far one, so that edge is the shorter.
		final float nearHeight = height * setBack;
		final float farHeight = nearHeight * turn;
		final float leftHeight = offset > 0 ? nearHeight : farHeight;
		final float rightHeight = offset > 0 ? farHeight : nearHeight;
		final float left = (width - width * setBack * turn) / 2f;
		final float right = width - left;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setPolyToPoly(new float[] {0, 0, width, 0, width, height, 0, height}, 0,
				new float[] {left, (height - leftHeight) / 2f, right, (height - rightHeight) / 2f,
						right, (height + rightHeight) / 2f, left, (height + leftHeight) / 2f}, 0, 4);
		return true;
	}
}
