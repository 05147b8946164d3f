/*
 * Base class for observable lists of app entries owned by a FirewallManager. Each instance takes a
 * unique id from a static counter, and equals and hashCode use only that id. The constructor
 * creates an AppRuleSet, which decides which items acceptItem admits, and an AppSorter, which
 * refresh updates after notifying the owner. The selection helpers walk the list, cast each
 * element to AppPolicy or AppInfo, and skip null elements. refreshHost and updateHost forward lock
 * and unlock calls to the owner.
 */
package com.ixveto.android.strings;

import com.app.core.base.view.list.ListItem;
import com.a.d.a.Logger;
import com.lib.util.common.list.ChangeSource;
import com.toolkit.common.core.filter.Filter;
import com.lib.util.common.list.ItemSource;
import com.lib.util.common.list.ObservableList;
import com.lib.util.common.list.Refreshable;

import java.util.Iterator;
import java.util.List;

public abstract class AppListBase extends ObservableList implements Refreshable, ItemSource {
	
	/**
	 * The counter is shared by all instances and is not synchronized. Ids follow creation order:
	 * the first list built gets 0 and the second gets 1.
	 */
	private static int nextId = 0;
	private int id = nextId++;
	private AppRuleSet selectionState = null;
	private AppSorter itemState = null;

	public AppListBase(FirewallManager parent) {
		super(parent);
		this.selectionState = new AppRuleSet(this);
		this.itemState = new AppSorter(this);
	}

	/**
	 * Each element is cast to AppInfo, so every item must be one. Null elements are skipped: with
	 * three apps of which two match, the result is 2.
	 */
	public final int countMatching(Filter filtr) {
        int count = 0;
		if (filtr == null) {
            Logger.log(this, "Illegal Argument");
		}
		Iterator<ListItem> it = this.iterator();
		while(it.hasNext()) {
			AppInfo current = (AppInfo) it.next();
            if (current == null || !filtr.matches(current)) {
                continue;
			}
			++count;
		}
		return count;
	}
	
	/**
	 * Gives every non-null item the same selection flag, whether or not it was selected before.
	 */
	public final void setAllChecked(boolean chkd) {
		Iterator<ListItem> it = this.iterator();
		while(it.hasNext()) {
			AppPolicy current = (AppPolicy) it.next();
			if (current != null) {
				current.setSelected(chkd);
			}
		}
	}

	/**
	 * @see ObservableList#acceptItem(Object)
	 */
	@Override
    protected final boolean acceptItem(Object obj) {
        // Admission is delegated to the AppRuleSet made in the constructor. release clears that
        // field, so this must not run after release.
        AppPolicy appInfo = (AppPolicy) obj;
        return this.selectionState.matches(appInfo);
	}

    /**
     * Returns null instead of throwing for an index out of range; for example, index 5 on a list
     * of 5 items gives null.
     */
    public final AppPolicy getItem(int location) {
		AppPolicy result = null;
		if (location >= 0 && location < this.size()) {
            // super.get is required because get is overridden to call getItem, and calling
            // this.get here would recurse without end.
            result = (AppPolicy) super.get(location);
		}
		return result;
	}

	@Override
	public final void refresh() {
		// With no owner, the notification is skipped, but the sorter is still updated.
		FirewallManager manager = (FirewallManager) super.getOwner();
		if (manager != null) {
			manager.onListChanged((ChangeSource) this);
		}
		this.itemState.update();
	}

	@Override
	public final List getItems() {
		// Returns the list itself rather than a copy, so callers see the live contents.
		return this;
	}

	/**
	 * @see ObservableList#release()
	 */
	@Override
	public final void release() {
		this.selectionState.release();
		this.selectionState = null;
		this.itemState.release();
		this.itemState = null;
		super.release();
	}

	/**
	 * @see java.util.AbstractCollection#equals(java.lang.Object)
	 */
	@Override
    public boolean equals(Object o) {
		boolean result = false;
        if (o instanceof AppListBase) {
            // Two lists are equal only when they share an id, so separate instances are never
            // equal, even with identical contents. This agrees with hashCode returning the id.
            result = Integer.valueOf(this.id).equals(Integer.valueOf(((AppListBase) o).id));
		}
		return result;
	}

	@Override
	public Object get(int location) {
		return this.getItem(location);
	}

	/**
	 * Locks the owner's refresh; updateHost is the matching call that unlocks it.
	 */
	public final void refreshHost() {
		FirewallManager context = (FirewallManager) super.getOwner();
		context.lockRefresh();
	}

	/**
	 * @see java.util.AbstractCollection#hashCode()
	 */
	@Override
    public int hashCode() {
		return this.id;
	}

	public final void updateHost() {
		FirewallManager context = (FirewallManager) super.getOwner();
		context.unlockRefresh();
	}

	/**
	 * Base lists report type 0, and subclasses override it.
	 */
	public int getListType() {
		return 0;
	}

	public final AppRuleSet getSelectionState() {
		return this.selectionState;
	}

	public final AppSorter getItemState() {
		return this.itemState;
	}

	/**
	 * Stops at the first selected item. An empty list gives false.
	 */
	public final boolean hasChecked() {
		boolean result = false;
		Iterator<ListItem> it = this.iterator();
        while (it.hasNext()) {
			Object obj = it.next();
            AppPolicy current = (AppPolicy) obj;
            if (current != null && current.isSelected()) {
                result = true;
                return result;
            }
		}
		return result;
	}

	/**
	 * Stops at the first unselected item. An empty list, or one holding only nulls, gives true.
	 */
	public final boolean allChecked() {
		boolean result = true;
		Iterator<ListItem> it = this.iterator();
        while (it.hasNext()) {
			Object obj = it.next();
            AppPolicy current = (AppPolicy) obj;
            if (current != null && !current.isSelected()) {
                result = false;
                return result;
            }
		}
		return result;
	}

	/**
	 * Uses the same scan as hasChecked with the answer inverted, so an empty list gives true.
	 */
	public final boolean noneChecked() {
		boolean result = true;
		Iterator<ListItem> it = this.iterator();
        while (it.hasNext()) {
			Object obj = it.next();
            AppPolicy current = (AppPolicy) obj;
            if (current != null && current.isSelected()) {
                result = false;
                return result;
            }
		}
		return result;
	}

	/**
	 * Null elements and unselected items are both skipped; only selected items add to the count.
	 */
	public final int countChecked() {
		int count = 0;
		Iterator<ListItem> it = this.iterator();
		while(it.hasNext()) {
			Object obj = it.next();
            AppPolicy current = (AppPolicy) obj;
            if (current == null || !current.isSelected()) {
				continue;
			}
			++count;
		}
		return count;
	}

}
