/*
 * Gathers a context, icon, title, item list and click listener at construction, plus an optional
 * message, and assembles a ListDialog in build(). The dialog itself is set as the ListView's click
 * listener, so a tap reaches ListDialog.onItemClick, which dismisses it and maps the row back to
 * an index in the whole list.
 */
package com.app.core.base.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Builds a ListDialog with an icon, a title, an optional message and one row per visible item.
 */
public final class ListDialogBuilder {

	private final Context context;
	private final Drawable icon;
	private final String title;
	private final CheckableItemList items;
	private final AdapterView.OnItemClickListener listener;
	private String message = null;

	public ListDialogBuilder(Context context, Drawable icon, String title, CheckableItemList items,
			AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.icon = icon;
		this.title = title;
		this.items = items;
		this.listener = listener;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ListDialog build() {
		ListDialog dialog = new ListDialog(context, items, listener);
		dialog.setIcon(icon);
		dialog.setTitle(title);
		// A null message, the default, leaves the dialog without message text.
		if (message != null) {
			dialog.setMessage(message);
		}
		ListView list = new ListView(context);
		// Horizontal orientation puts each row's icon beside its title.
		list.setAdapter(new MenuAdapter(items, LinearLayout.HORIZONTAL));
		list.setOnItemClickListener(dialog);
		dialog.setView(list);
		return dialog;
	}
}
