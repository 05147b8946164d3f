package com.ixveto.android.common.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of an app's components: the name and a switch with the wanted state. Working the switch
 * tells the callback.
 */
public final class ComponentListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private EntryActionCallback callback;

	public ComponentListAdapter(Context context, List items, EntryActionCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ComponentListEntry entry = (ComponentListEntry) items.get(position);
		final LinearLayout row = new LinearLayout(context);
		final TextView name = new TextView(context);
		name.setText(entry.getLabel());
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		final CheckBox box = new CheckBox(context);
		box.setChecked(entry.isEnabled());
		box.setFocusable(false);
		box.setOnClickListener(new SwitchClickListener(this, entry));
		row.addView(box);
		return row;
	}

	private static final class SwitchClickListener implements View.OnClickListener {
		private final ComponentListAdapter adapter;
		private final ComponentListEntry entry;

		SwitchClickListener(ComponentListAdapter adapter, ComponentListEntry entry) {
			this.adapter = adapter;
			this.entry = entry;
		}

		@Override
		public final void onClick(View view) {
			if (adapter.callback != null) {
				adapter.callback.onEntryAction(entry);
			}
		}
	}

	public final void release() {
		callback = null;
		items = null;
		context = null;
	}
}
