/*
 * Filters the selected apps for a move between storage locations. Each accepted app also gets an
 * AppLocationEntry added to the holder's item list, so that list fills up as the filter runs.
 */
package com.ixveto.android.appmanager;

import com.toolkit.android.pm.install.ExecMode;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.ItemListHolder;

import java.util.List;

/**
 * Collects selected apps that can be moved for the chosen storage mode
 * 
 *
 */
final class StorageFilter extends ItemListHolder
{
	private ExecMode storageMode = ExecMode.preferExternal;

	public StorageFilter(ExecMode storageMode) {
		this.setMode(storageMode);
	}

	/**
	 * unknown is mapped to auto, so storageMode never holds unknown.
	 */
	public void setMode(ExecMode storageMode) {
		this.storageMode = storageMode;
		
		if (this.storageMode == ExecMode.unknown) {
			this.storageMode = ExecMode.auto;
		}
	}

	@Override
	public boolean matches(Object obj) {
		boolean ret = false;
		AppInfo item = (AppInfo)obj;
		
		if (item != null && item.isSelected())
		{
			// Only preferExternal checks whether the app can move to the SD card. Every other
			// mode, auto included, accepts user apps that are already on the card.
			if (storageMode == ExecMode.preferExternal) {
				ret = item.canMoveToSdCard();
			}
			else {
				ret = item.isUserAppOnSdCard();
			}
			
			if (ret) {
				List items = getItems();
				
				// With a null list the app still matches; it is just not recorded.
				if (items != null) {
					items.add(new AppLocationEntry(item, storageMode));
				}
			}
		}
		
		return ret;
	}
}
