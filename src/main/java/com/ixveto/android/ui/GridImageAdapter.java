/*
 * Backs one row's GridView with a fixed set of image views built once in the constructor, one per
 * id in owner.imageIds. getView hands these same views back instead of using convertView.
 * ImageGridAdapter fills and resizes them through getImageView, and release drops them so getCount
 * falls to zero.
 */
package com.ixveto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.a.d.a.Logger;
import com.a.d.a.d.Dimens;
import com.app.core.base.Disposable;

/**
 * <code>GridImageAdapter</code> implements an image grid. 
 * 
 */
final class GridImageAdapter extends BaseAdapter implements Disposable {

	private GridView gridView = null;
	private ImageView[] imageViews = null;
	ImageGridAdapter owner = null;
	
	public GridImageAdapter(ImageGridAdapter owner, GridView parent) {
		this.owner = owner;
		
		gridView = parent;
		if(gridView == null) {
			Logger.error(this, "Illegal Argument");
		}
		
		imageViews = new ImageView[owner.imageIds.length];
		
		if(gridView != null) {
			// The side is 24 dp when the owner's first selection bit is set and 20 dp otherwise,
			// converted to pixels; ImageGridAdapter.bindView rewrites it when that bit changes.
			int size = Dimens.toPixels(gridView.getContext(), (owner.onItemShown(0)? 24 : 20));
			int paddingSize = Dimens.toPixels(gridView.getContext(), 0);
			for(int i = 0; i < owner.imageIds.length; i++) {
				ImageView imageView = new ImageView(gridView.getContext());
				imageView.setLayoutParams(
						new AbsListView.LayoutParams(
								size,
								size));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(paddingSize, paddingSize, 
						paddingSize, paddingSize);
				// ImageClickListener maps this position tag back to an image id.
				imageView.setTag(i);
				imageView.setOnClickListener(owner.clickListener);
				
				imageViews[i] = imageView;
			}
		}
	}

	public final ImageView getImageView(int index) {
		return imageViews[index];
	}
	
	@Override
	public final void release() {
		if(imageViews != null) {
			for(int i = 0; i < imageViews.length; i++) {
				imageViews[i].setOnClickListener(null);
				imageViews[i].setImageDrawable(null);
				imageViews[i] = null;
			}
			// With the array gone, getCount returns 0 and getView returns null.
			imageViews = null;
		}
		
		gridView = null;
	}
	
	@Override
	public final int getCount() {
		return imageViews == null? 0 : imageViews.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return imageViews == null? null : imageViews[position];
	}

}
