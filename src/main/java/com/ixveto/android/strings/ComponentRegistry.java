/*
 * Reads one package's broadcast receivers from the PackageManager into ComponentGroup objects and
 * keeps them for lookup by class name. getGroups() and findGroup() only see what the last load()
 * found, and each load() replaces the earlier list. After release() the app is gone, so a later
 * load() only logs an error and leaves the list empty.
 */
package com.ixveto.android.strings;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * The broadcast receivers of one package, each as a ComponentGroup holding its current enabled
 * state.
 */
final class ComponentRegistry {
	private AppInfo app = null;
	private List<ComponentGroup> groups = new LinkedList<ComponentGroup>();

	ComponentRegistry(AppInfo app) {
		this.app = app;
	}

	/**
	 * A package that can't be read leaves the list empty.
	 */
	final void load(Context context) {
		groups.clear();
		try {
			PackageManager pm = context.getPackageManager();
			// GET_DISABLED_COMPONENTS makes disabled receivers appear in the list as well.
			PackageInfo info = pm.getPackageInfo(app.getPackageName(),
					PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS);
			if (info.receivers != null) {
				for (ActivityInfo receiver : info.receivers) {
					ComponentGroup group = new ComponentGroup(new ComponentName(receiver.packageName, receiver.name));
					int state = pm.getComponentEnabledSetting(group.getComponent());
					// A receiver that was never switched explicitly (the DEFAULT state) takes the
					// manifest's enabled flag. Otherwise only the ENABLED state counts as on, so
					// every disabled state reads as off.
					group.setEnabled(state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ? receiver.enabled
							: PackageManager.COMPONENT_ENABLED_STATE_ENABLED == state);
					groups.add(group);
				}
			}
		} catch (Exception e) {
			// If a failure happens partway through the loop, the receivers already added stay in
			// the list.
			Logger.error(this, ExceptionFormatter.format(e));
		}
	}

	final List<ComponentGroup> getGroups() {
		return groups;
	}

	final ComponentGroup findGroup(String className) {
		for (ComponentGroup group : groups) {
			// Only the class name is compared; the component's package is not checked.
			if (group.getComponent().getClassName().equals(className)) {
				return group;
			}
		}
		return null;
	}

	final void release() {
		for (ComponentGroup group : groups) {
			group.release();
		}
		groups.clear();
		app = null;
	}
}
