/*
 * Each build call makes a fresh dialog, grid and adapter over the same CheckableItemList and cell
 * width.
 */
package com.app.core.base.view.list;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Builds a ListDialog that shows the visible items as a grid of cells of the given width.
 */
public final class GridDialogBuilder {

	private final Context context;
	private final CheckableItemList items;
	private final int columnWidth;
	private final AdapterView.OnItemClickListener listener;

	public GridDialogBuilder(Context context, CheckableItemList items, int columnWidth,
			AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.columnWidth = columnWidth;
		this.listener = listener;
	}

	public ListDialog build() {
		ListDialog dialog = new ListDialog(context, items, listener);
		GridView grid = new GridView(context);
		grid.setColumnWidth(columnWidth);
		// AUTO_FIT fits as many columnWidth cells per row as the grid's width allows.
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setAdapter(new MenuAdapter(items, LinearLayout.VERTICAL));
		// Clicks go to the dialog, which itself received the caller's listener at construction.
		grid.setOnItemClickListener(dialog);
		dialog.setView(grid);
		return dialog;
	}
}
