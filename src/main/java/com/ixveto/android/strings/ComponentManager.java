package com.ixveto.android.strings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ixveto.android.common.app.ui.ComponentListEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The components (broadcast receivers) of one app on its detail screen: the device's state of
 * each, as ComponentRegistry reads it, and the state the user wants, one ComponentListEntry each.
 */
public final class ComponentManager {
	private AppInfo app = null;
	private AppInfo pending = null;
	private ComponentRegistry registry = null;
	private final ItemList itemList = new ItemList();

	public ComponentManager(Context context, AppInfo app, AppInfo pending) {
		this.app = app;
		this.pending = pending;
		this.registry = new ComponentRegistry(app);
	}

	public final ItemList getItemList() {
		return itemList;
	}

	public final List getGroups() {
		return registry.getGroups();
	}

	/**
	 * Reads the components from the device (off the main thread) and shows them as rows, which
	 * the list takes on the activity's thread.
	 */
	public final void applyToActivity(Activity activity) {
		registry.load(activity);
		final List entries = new ArrayList();
		for (Iterator i = registry.getGroups().iterator(); i.hasNext();) {
			entries.add(new ComponentListEntry((ComponentGroup) i.next()));
		}
		// Each row names the broadcasts of the registry's table that its receiver listens to.
		final PackageManager pm = activity.getPackageManager();
		for (String action : app != null ? PackageRegistry.getActions() : new ArrayList<String>()) {
			final Intent intent = new Intent(action).setPackage(app.getPackageName());
			for (ResolveInfo info : pm.queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS)) {
				final ComponentListEntry entry = findEntry(entries, new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				if (entry != null) {
					entry.addAction(activity.getString(PackageRegistry.get(action)[0]));
				}
			}
		}
		activity.runOnUiThread(new ItemsUpdate(itemList.items, entries));
	}

	/**
	 * The state the user wants for the group; a group without a row keeps its own.
	 */
	public final boolean isGroupChanged(ComponentGroup group) {
		final ComponentListEntry entry = findEntry(group.getComponent());
		return entry != null ? entry.isEnabled() : group.isEnabled();
	}

	/**
	 * The row of the target takes the state its component now has on the device.
	 */
	public final void setTargetState(ComponentName target) {
		final ComponentListEntry entry = findEntry(target);
		if (entry != null) {
			entry.setEnabled(entry.getGroup().isEnabled());
		}
	}

	public final void setAllEnabled(boolean enabled) {
		for (Iterator i = itemList.items.iterator(); i.hasNext();) {
			((ComponentListEntry) i.next()).setEnabled(enabled);
		}
	}

	/**
	 * The app whose components were read; commit() marks it as having its autorun changed while
	 * any of its components is disabled.
	 */
	public final PendingInfo takePendingInfo() {
		return new PendingInfo(pending != null ? pending : app, registry.getGroups());
	}

	private ComponentListEntry findEntry(ComponentName component) {
		return findEntry(itemList.items, component);
	}

	private static ComponentListEntry findEntry(List entries, ComponentName component) {
		for (Iterator i = entries.iterator(); i.hasNext();) {
			final ComponentListEntry entry = (ComponentListEntry) i.next();
			if (entry.getTarget() != null && entry.getTarget().equals(component)) {
				return entry;
			}
		}
		return null;
	}

	public final void release() {
		itemList.items.clear();
		registry.release();
		registry = null;
		app = null;
		pending = null;
	}

	public static final class ItemList {
		final List items = new ArrayList();

		public final List getItems() {
			return items;
		}
	}

	public static final class PendingInfo {
		private final AppInfo app;
		private final List groups;

		PendingInfo(AppInfo app, List groups) {
			this.app = app;
			this.groups = groups;
		}

		public final void commit() {
			if (app == null) {
				return;
			}
			boolean disabled = false;
			for (Iterator i = groups.iterator(); i.hasNext();) {
				disabled |= !((ComponentGroup) i.next()).isEnabled();
			}
			app.setAutorunModified(disabled);
		}
	}

	private static final class ItemsUpdate implements Runnable {
		private final List items;
		private final List entries;

		ItemsUpdate(List items, List entries) {
			this.items = items;
			this.entries = entries;
		}

		@Override
		public final void run() {
			items.clear();
			items.addAll(entries);
		}
	}
}
