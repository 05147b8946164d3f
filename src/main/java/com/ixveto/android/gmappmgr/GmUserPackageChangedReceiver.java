/*
 * Extends PackageAddedReceiver and overrides only getNotifyId, which returns one fixed int.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.strings.PackageAddedReceiver;

public class GmUserPackageChangedReceiver extends PackageAddedReceiver {
	@Override
	protected final int getNotifyId() {
		// drawable resource id
		return 2130837523;
	}
}
