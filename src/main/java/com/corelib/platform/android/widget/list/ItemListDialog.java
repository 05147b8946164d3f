package com.corelib.platform.android.widget.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.app.core.base.view.list.CheckableItemList;

/**
 * A dialog over a CheckableItemList with one check box per row (row layout and its icon, label and
 * check box ids given). The user's checks go back into the list; OK and Cancel go to their
 * listeners.
 */
public final class ItemListDialog {
	private final Context context;
	private final Drawable icon;
	private final String title;
	private final CheckableItemList items;
	private final int layoutId;
	private final int iconId;
	private final int labelId;
	private final int checkId;
	private final String okLabel;
	private final String cancelLabel;
	private final DialogInterface.OnClickListener cancelListener;
	private final DialogInterface.OnClickListener okListener;

	public ItemListDialog(Context context, Drawable icon, String title, CheckableItemList items, int layoutId,
			int iconId, int labelId, int checkId, String okLabel, String cancelLabel,
			DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
		this.context = context;
		this.icon = icon;
		this.title = title;
		this.items = items;
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.labelId = labelId;
		this.checkId = checkId;
		this.okLabel = okLabel;
		this.cancelLabel = cancelLabel;
		this.cancelListener = cancelListener;
		this.okListener = okListener;
	}

	public AlertDialog create() {
		ListView list = new ListView(this.context);
		list.setAdapter(new CheckRowAdapter(this.items, this.layoutId, this.iconId, this.labelId, this.checkId));
		return new AlertDialog.Builder(this.context)
				.setIcon(this.icon)
				.setTitle(this.title)
				.setView(list)
				.setPositiveButton(this.okLabel, this.okListener)
				.setNegativeButton(this.cancelLabel, this.cancelListener)
				.create();
	}
}
