/*
 * Controlled thread that owns an app entry list and disposes of it before disposing of itself.
 */
package com.ixveto.android.strings;

import com.a.d.a.Logger;
import com.a.d.a.async.ControlledThread;

public class AppListHolder extends ControlledThread {
	private AppEntryList list = null;

	public AppListHolder(AppEntryList list) {
		if (list == null) {
			Logger.error(this, "Illegal Argument");
		}

		this.list = list;
	}

	public final AppEntryList getList() {
		return list;
	}

	@Override
	public final void dispose() {
		// The null check lets dispose run more than once.
		if (list != null) {
			list.dispose();
			list = null;
		}

		super.dispose();
	}
}
