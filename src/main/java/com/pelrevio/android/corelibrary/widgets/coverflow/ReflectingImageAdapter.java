/*
 * Wraps a ResourceImageAdapter and passes its count and items straight through. For each position
 * it takes the wrapped adapter's ImageView and replaces that view's picture with a new bitmap. The
 * bitmap is one and a half times the image's height, holding the image, a mirror of it below and a
 * fading mask over the mirror. Item ids are positions, not drawable ids.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows each image of the wrapped adapter with its mirrored reflection under it, fading out
 * downwards.
 */
public class ReflectingImageAdapter extends BaseAdapter {

	private final ResourceImageAdapter mAdapter;

	public ReflectingImageAdapter(ResourceImageAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	/** The id is the position: FragmentAbout reads it as one. */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because ResourceImageAdapter always returns an ImageView, and its
		// drawable is the resource it just set.
		final ImageView imageView = (ImageView) mAdapter.getView(position, convertView, parent);
		final Drawable image = imageView.getDrawable();
		final int width = image.getIntrinsicWidth();
		final int height = image.getIntrinsicHeight();
		// The extra rows are half the image's height, so only the upper half of the mirror fits: a
		// 96-pixel-tall picture gives 144.
		final Bitmap reflected = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(reflected);
		// Without bounds the drawable would not know where to paint; these pin it to the top width
		// by height area.
		image.setBounds(0, 0, width, height);
		image.draw(canvas);
		// Mirrored about the image's bottom edge; the bitmap keeps its upper half.
		canvas.save();
		// Flipping about the line y = height sends a row d above the bottom edge to d below it.
		canvas.scale(1f, -1f, 0f, height);
		image.draw(canvas);
		canvas.restore();
		final Paint fade = new Paint();
		// The gradient runs from an alpha of 0x80 at the image's bottom edge to fully transparent
		// at the bitmap's bottom. Under DST_IN the pixels already drawn keep only that alpha, so
		// the reflection starts about half visible and fades to nothing.
		fade.setShader(new LinearGradient(0, height, 0, reflected.getHeight(), 0x80000000, 0, Shader.TileMode.CLAMP));
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, reflected.getHeight(), fade);
		imageView.setImageBitmap(reflected);
		return imageView;
	}
}
