/*
 * Holds the array of drawable ids given at construction and serves one ImageView per id. The item
 * at a position is that id, and the item id is the position.
 */
package com.pelrevio.android.corelibrary.widgets.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * An ImageView for each drawable id.
 */
public class ResourceImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final int[] mDrawableIds;

	public ResourceImageAdapter(Context context, int[] drawableIds) {
		mContext = context;
		mDrawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return mDrawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mDrawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is already an ImageView; otherwise a new one is
		// made.
		final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		imageView.setImageResource(mDrawableIds[position]);
		return imageView;
	}
}
