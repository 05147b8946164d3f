/*
 * Maps a tap in the power menu to a PowerControl.reboot call. The row position picks a RebootMode
 * constant: poweroff passes 1, recovery passes 3, fastboot passes 2, and any other mode passes 0.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.toolkit.util.system.power.PowerControl;

final class PowerMenuItemListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final AppActionController owner;

    public PowerMenuItemListener(AppActionController actioncontroller)
    {
        owner = actioncontroller;
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // A position beyond the last RebootMode constant throws before any reboot call is made.
        switch(RebootMode.values()[position]) {
            case poweroff:
                PowerControl.reboot(1);
                break;
            case recovery:
                PowerControl.reboot(3);
                break;
            case fastboot:
                PowerControl.reboot(2);
                break;
            default:
                PowerControl.reboot(0);
                break;
        }
    }
}
