/*
 * Forwards a list item click to the detail activity, passing the clicked position together with
 * the component item fixed when the listener was built.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.ComponentItem;

final class AppItemClickListener2 implements AdapterView.OnItemClickListener {
	final AppDetailActivity activity;

	public AppItemClickListener2(AppDetailActivity activity, ComponentItem application) {
		this.activity = activity;
		this.app = null;
		this.app = application;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the position varies between clicks; every click hands over the same item.
		activity.dispatchAction(position, app);
	}

	private ComponentItem app;
}
