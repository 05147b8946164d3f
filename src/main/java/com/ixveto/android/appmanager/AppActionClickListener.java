/*
 * Dispatches taps on the home action list to the matching operation on the host controller or its
 * owner activity. The tapped row's position is turned into a HomeAction by ordinal, so the list
 * rows must stay in the enum's declaration order. Several branches read a config string and act on
 * it when it is non-empty. When it is empty they show a notice whose listener later opens that
 * same string. Dialog listeners and the delayed runnable keep a reference back to this object so
 * they can reach the host.
 */
package com.ixveto.android.appmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.welveto.module.plugin.PlayableTrack;
import com.toolkit.ui.core.widget.DialogUtils;
import com.a.d.a.StringUtils;
import com.a.d.a.image.AlertHelper;
import com.welveto.module.service.ConfigFacade;

final class AppActionClickListener implements AdapterView.OnItemClickListener {
	
final AppActionController host;
	
	public AppActionClickListener(final AppActionController host) {
		super();
		this.host = host; 
	}

	@Override
	public final void onItemClick(final AdapterView av, final View v, final int position, final long id) {
		// A position outside the enum's range throws ArrayIndexOutOfBoundsException. A HomeAction
		// with no case falls out of the switch and does nothing.
		switch (HomeAction.values()[position]) {
		case installWebApp:
		{
			final PlayableTrack track = host.owner.getTrackProvider().findTrack(host.owner);
			
			if (track != null) {
				track.stop();
				
				// The track is stopped now and released one second later by DelayedAction on the
				// owner's UI handler. Nothing happens when no track is found.
				host.owner.uiHandler.postDelayed(new DelayedAction(this, track), 1000L);
			}
			
			break;
		}
		case geminiApps:
		{
			host.owner.appController.launchApp(host.owner.getPackageName());
			
			break;
		}
		case setInstallLocation:
		{
			host.showClearCacheDialog();
			
			break;
		}
		case reboot: 
		{
			 // The preference defaults to true, so the root-required notice appears until that
			 // flag is stored as false. The same key is also handed to AlertHelper below. Both
			 // paths reach showExpertDialog; the notice path gets there only once its listener
			 // fires.
			 if (PreferenceManager.getDefaultSharedPreferences(host.owner).getBoolean("msg_rootrequired", true)) {
				 final DialogInterface.OnClickListener listener = new RootRequiredDialogListener(this);
					
					final String preferenceKey = "msg_rootrequired";
					
					AlertHelper.show(host.owner, host.owner.getString(R.string.lbl_window_title_rootrequired),
							host.owner.getString(R.string.msg_rootrequired), preferenceKey,
							host.owner.getString(R.string.lbl_ok), host.owner.getString(R.string.lbl_cancel), listener);
			 } else {
				 host.showExpertDialog();
			 }
			 
			break;
		}
		case appOpsLauncer: 
		{
			AlertHelper.show(host.owner, host.owner.getString(R.string.msg_appops_launcher),
					host.owner.getString(R.string.lbl_ok),
					host.owner.getString(R.string.lbl_cancel),
					new DialogConfirmListener(this));
			break;
		}
		case updateDotNotKillList:
		{
			final String packageName = ConfigFacade.getBackupStringById(270);
			
			// A non-empty config string 270 leads straight to the uninstall dialog. An empty one
			// shows a notice instead, and its listener opens that same string.
			if (!StringUtils.isEmpty(packageName)) {
				host.showUninstallDialog2();
			} else {
				final DialogInterface.OnClickListener listener = new BlockDialogListener(this);
				
				DialogUtils.show(host.owner, host.owner.getString(R.string.msg_unfound_protect_app), listener);
			}
			break;
		}
		case installApp:
		{
			final String filepath = ConfigFacade.getBackupStringById(268);
			
			// A non-empty config string 268 is sent as an event with "intercall" set to 1. An
			// empty one shows a notice whose listener opens that string.
			if (!StringUtils.isEmpty(filepath)) {
				
				final Bundle bundle = new Bundle();
				bundle.putInt("intercall", 1);
				host.owner.appController.notifyEvent(filepath, bundle);
			} else {
				final DialogInterface.OnClickListener listener = new SearchMissingDialogListener(this);
				
				DialogUtils.show(host.owner, host.owner.getString(R.string.msg_searchmissing), listener);
			}
			
			break;
		}
		case actionLog:
		{
			final Intent intent = new Intent();
			intent.setClass(host.owner, host.owner.getExtraActivityClass());
			host.owner.startActivity(intent);
			
			break;
		}
		
		case appSettings:
		{
			host.showBackupDialog();
			
			break;
		}
		case donation:
		{
			final Intent intent = new Intent();
			intent.setClass(host.owner, host.owner.getTaskActivityClass());
			host.owner.startActivity(intent);
			
			break;
		}
		case searchApp:
		{
			// The owner's search flag is flipped first, and then the panel is toggled and the menu
			// refreshed. A second tap restores the flag.
			host.owner.searchVisible = !host.owner.searchVisible;
			
			host.owner.toggleSearchPanel();
			host.owner.menuController.refreshView();
						
			break;
		}
		}
	}

}
