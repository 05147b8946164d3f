package com.ixveto.android.shared.core.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.c.a.Disposable;
import com.app.core.base.view.ImageSource;

/**
 * A row of small icons, each labelled by its description.
 */
public final class IconStrip extends LinearLayout implements Disposable {

	public IconStrip(Context context, boolean horizontal) {
		super(context);
		setOrientation(horizontal ? HORIZONTAL : VERTICAL);
	}

	/**
	 * highlighted 1 shows the icon selected; gravity places it in its box.
	 */
	public final void addIcon(ImageSource icon, String label, int highlighted, int gravity, LinearLayout.LayoutParams params) {
		final ImageView view = new ImageView(getContext());
		ImageSource.apply(view, icon);
		view.setContentDescription(label);
		view.setSelected(highlighted == 1);
		params.gravity = gravity;
		addView(view, params);
	}

	@Override
	public final void dispose() {
		removeAllViews();
	}
}
