package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items beside the selected one are turned away and set back, like a cover flow.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	private static final float MAX_ROTATION = 60f;
	private static final float MAX_DEPTH = 120f;
	private final Camera mCamera = new Camera();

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
		final float halfWidth = child.getWidth() / 2f;
		final float halfHeight = child.getHeight() / 2f;
		// -1 for an item a whole width or more left of the centre, 1 as far right, 0 in the middle.
		float offset = (child.getLeft() + halfWidth - getWidth() / 2f) / Math.max(1f, child.getWidth());
		offset = Math.max(-1f, Math.min(1f, offset));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		final Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.translate(0f, 0f, Math.abs(offset) * MAX_DEPTH);
		mCamera.rotateY(-offset * MAX_ROTATION);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		matrix.preTranslate(-halfWidth, -halfHeight);
		matrix.postTranslate(halfWidth, halfHeight);
		return true;
	}
}
