package com.ixveto.android.common.app.ui;

import android.content.ComponentName;

import com.ixveto.android.core.config.util.ToggleState;
import com.ixveto.android.strings.ComponentGroup;
import com.ixveto.android.strings.ComponentItem;
import com.ixveto.android.ui.ExpandableItem;

/**
 * One row of the component list: a component of the app and the state the user wants for it,
 * which starts as the device's.
 */
public final class ComponentListEntry implements ComponentItem, ToggleState, ExpandableItem {
	private final ComponentGroup group;
	private boolean enabled;
	private String actions = null;

	public ComponentListEntry(ComponentGroup group) {
		this.group = group;
		this.enabled = group.isEnabled();
	}

	public final ComponentGroup getGroup() {
		return group;
	}

	/**
	 * The component's class name without its package, then the broadcasts it listens to, if any
	 * are known.
	 */
	@Override
	public final String getName() {
		final String name = group.getComponentClass();
		final String shortName = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
		return actions == null ? shortName : shortName + " (" + actions + ")";
	}

	/**
	 * The row's heading: the component's full class name; the line below it shows getName().
	 */
	@Override
	public final String getLabel() {
		return getComponentName();
	}

	@Override
	public final String getTitle() {
		return getName();
	}

	/**
	 * Component rows have no detail to open.
	 */
	@Override
	public final boolean isExpanded() {
		return false;
	}

	@Override
	public final void setExpanded(boolean expanded) {
	}

	public final void addAction(String label) {
		actions = actions == null ? label : actions + ", " + label;
	}

	/**
	 * Rows name their component, not a resource.
	 */
	@Override
	public final String getResource() {
		return null;
	}

	@Override
	public final boolean isChecked() {
		return enabled;
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final ComponentName getTarget() {
		return group.getComponent();
	}

	public final String getComponentName() {
		return group.getComponentClass();
	}
}
