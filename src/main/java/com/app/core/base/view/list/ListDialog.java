package com.app.core.base.view.list;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Dialog over the visible items of a CheckableItemList; a tap closes it and hands the listener
 * the item's index in the whole list. One list dialog shows at a time.
 */
public class ListDialog extends AlertDialog implements AdapterView.OnItemClickListener {

	private static boolean showing = false;

	private final List visibleIndexes;
	private final AdapterView.OnItemClickListener listener;

	ListDialog(Context context, CheckableItemList items, AdapterView.OnItemClickListener listener) {
		super(context);
		this.visibleIndexes = items.visibleIndexes();
		this.listener = listener;
	}

	public static boolean canShow() {
		return !showing;
	}

	public static boolean isSupported() {
		return canShow();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showing = true;
	}

	@Override
	protected void onStop() {
		showing = false;
		super.onStop();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onItemClick(parent, view, ((Integer) visibleIndexes.get(position)).intValue(), id);
		}
	}
}
