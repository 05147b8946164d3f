/*
 * Binds AppEntry items into rows of the lib_app_list_row layout. It fills a bold title with the
 * name, a secondary line with the formatted size, and an edit field with the label. Any of these
 * views missing from a row is skipped, so layouts without some widgets still bind.
 */
package com.ixveto.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.base.view.list.ItemListAdapter;
import com.app.core.base.view.list.ListItem;
import com.a.d.a.StringUtils;

import java.util.List;

public final class AppListAdapter extends ItemListAdapter {
	@Override
	protected final void bindView(View view, ViewGroup viewGroup, ListItem item) {
		// Items must implement AppEntry, or this cast throws ClassCastException.
		AppEntry entry = (AppEntry) item;
		TextView textView = (TextView) view.findViewById(textId);

		if (textView != null) {
			String text = entry.getName();
			// A name that StringUtils.isEmpty treats as empty is shown as an empty string.
			textView.setText(StringUtils.isEmpty(text) ? "" : text); //$NON-NLS-1$
		}

		TextView secondaryTextView = (TextView) view
				.findViewById(secondaryTextId);

		if (secondaryTextView != null) {
			// The size is turned into text by StringUtils.formatSize, and that text fills the
			// AppTitle_AppSize format string.
			secondaryTextView
					.setText(
							String.format(view.getContext().getString(
									R.string.AppTitle_AppSize),
									StringUtils.formatSize(entry.getSize())));
		}
		
		EditText editText = (EditText) view.findViewById(editTextId);
		
		if(editText != null && entry != null) {
			editText.setText(entry.getLabel());
		}
	}

	@Override
	protected final void onViewCreated(View view, ViewGroup viewgroup,
			ListItem item) {
		super.onViewCreated(view, viewgroup, item);
		TextView textView = (TextView) view.findViewById(textId);

		if (textView != null) {
			// Fake bold is applied once, when the row view is created, rather than on every bind.
			textView.getPaint().setFakeBoldText(true);
		}
	}

	@Override
	public final void release() {
		super.release();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	public AppListAdapter(Context context, List items) {
		super(context, items, R.layout.lib_app_list_row,
				0, R.id.AppTitle);
		secondaryTextId = R.id.AppDescription;
		editTextId = R.id.groupNameEdit;
	}

	/**
	 * View ids inside the row layout, set once in the constructor and looked up on every bind.
	 */
	private int secondaryTextId;
	private int editTextId;
}
