package com.app.core.base.view.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.c.a.g.Request;
import com.app.android.common.Dispatcher;
import com.app.core.base.Callback;
import com.ixveto.android.core.apps.contract.AppEntry;
import com.lib.util.common.list.ObservableList;

import java.util.List;

/**
 * Adapter over a list of ListItem rows built from one row layout, redrawn when an ObservableList
 * it shows says its items changed. The row's text view (textId, also labelId) shows the item's
 * label; iconId names the row's icon view, which shows an app's icon.
 */
public abstract class ItemListAdapter extends BaseAdapter implements Callback {

	protected int textId;
	protected int labelId;
	protected int iconId;
	private final int layoutId;
	private LayoutInflater inflater;
	private List items;
	private ListChangeObserver changeObserver;

	public ItemListAdapter(Context context, List items, int layoutId, int iconId, int textId) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.textId = textId;
		this.labelId = textId;
		if (items instanceof ObservableList) {
			changeObserver = new ListChangeObserver(new Dispatcher(this));
			((ObservableList) items).registerDataSetObserver(changeObserver);
		}
	}

	/**
	 * The dispatcher's redraw, on the UI thread.
	 */
	@Override
	public final void onChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item = (ListItem) getItem(position);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutId, parent, false);
			onViewCreated(view, parent, item);
		}
		bindView(view, parent, item);
		return view;
	}

	/**
	 * Called once for each new row view, before its first bindView.
	 */
	protected void onViewCreated(View view, ViewGroup parent, ListItem item) {
	}

	protected void bindView(View view, ViewGroup parent, ListItem item) {
		TextView label = (TextView) view.findViewById(labelId);
		if (label != null && item != null) {
			label.setText(item.getLabel());
		}
		// An app's row shows its icon, or the default one until the icon has loaded.
		ImageView icon = (ImageView) view.findViewById(iconId);
		if (icon != null && item instanceof AppEntry) {
			Request holder = ((AppEntry) item).acquireHolder();
			Object image = holder == null ? null : holder.fetch(false);
			if (image instanceof Integer) {
				icon.setImageResource(((Integer) image).intValue());
			} else {
				icon.setImageDrawable((Drawable) image);
			}
		}
	}

	/**
	 * The item of the given class found as the tag of view or of its nearest parent.
	 */
	protected ListItem findTaggedAncestor(View view, Class itemClass) {
		for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
			Object tag = ((View) v).getTag();
			if (itemClass.isInstance(tag)) {
				return (ListItem) tag;
			}
		}
		return null;
	}

	protected void onRelease() {
	}

	public void release() {
		onRelease();
	}

	public void destroy() {
		release();
		if (changeObserver != null && items instanceof ObservableList) {
			((ObservableList) items).unregisterDataSetObserver(changeObserver);
		}
		changeObserver = null;
		items = null;
	}
}
