package com.ixveto.android.appmanager;

import android.widget.AbsListView;

/**
 * Shows the first letter of the top visible row in the overlay while the list scrolls.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
	final AppManagerActivity activity;

	ScrollListener(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.refreshHelper != null && visibleItemCount > 0) {
			this.activity.refreshHelper.show(firstVisibleItem);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
