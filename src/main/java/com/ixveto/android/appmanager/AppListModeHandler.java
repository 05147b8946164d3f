/*
 * Configures the app list for this mode by extending the hooks of AppMenuHandler. setLoading swaps
 * the button bar and the toolbar using timed animations. refreshList resets the selection rule
 * set, the adapter's display options and the quick buttons. closeView writes storage usage into
 * the title. Every step works on views and state held by the host controller's owner.
 */
package com.ixveto.android.appmanager;

import android.view.View;

import com.toolkit.core.data.model.StorageStats;
import com.a.d.a.StringUtils;
import com.ixveto.android.ui.DisplayOption;
import com.ixveto.android.sysinfo.StorageInfo;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.RunningState;

final class AppListModeHandler extends AppMenuHandler {

	final AppActionController host;
	
	AppListModeHandler(AppActionController host) {
		super(host);
		this.host = host;
	}
	
	@Override
	public final void setLoading(boolean enable) {
		
		// The toolbar's visibility is captured before the superclass call and before the bar
		// changes below. This way the animations are chosen by the state at entry.
		final boolean optionMode = host.owner.toolbarLayout.getVisibility() == View.VISIBLE;
		
		super.setLoading(enable);
		
		host.owner.buttonBarLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
		
		// When loading starts, the button bar fades out over 500 ms, but only if the toolbar was
		// hidden. When loading ends with the toolbar visible, the toolbar slides out and the bar
		// fades in, both over 500 ms. Any other combination only sets the bar's visibility.
		if (enable) {
			if (!optionMode) {
				host.owner.fadeOutAnimation.setDuration(500);
				host.owner.buttonBarLayout.startAnimation(host.owner.fadeOutAnimation);
			}
		} else {
			if (optionMode) {
				host.owner.slideOutAnimation.setDuration(500);
				host.owner.toolbarLayout.startAnimation(host.owner.slideOutAnimation);
				host.owner.fadeInAnimation.setDuration(500);
				host.owner.buttonBarLayout.startAnimation(host.owner.fadeInAnimation);
			}
		}
	}

	@Override
	public final void refreshList() {
		super.refreshList();
		
final AppRuleSet set = host.owner.appDataStore.getSelectionState();
		
		// The rule set is opened and cleared, then given two rules: system packages and not-running
		// both set to false. It is applied before the adapter is rebuilt.
		set.beginEdit();
		
		set.clearRules();
		
		set.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
		set.onChanged(RuleKind.RunningStatus.ordinal(), RunningState.NotRunning.ordinal(), false);
		set.applyRules();
		
		// Adapter updates are bracketed by pause and resume, so all six display options are set
		// together. ROM and RAM sizes are always shown and package names are always hidden. Icon
		// size, CPU rate and traffic follow the owner's settings.
		host.owner.appListAdapter.pause();
		
		host.owner.appListAdapter.clearSelection();
		
		host.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), host.owner.isLargeSymbolIcon());
		host.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
		host.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);		
		host.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), host.owner.isShowCpuRate());
		host.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), host.owner.isShowTraffic());
		host.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), false);
		
		host.owner.appListAdapter.resume();		
		host.owner.startListAnimation();
		
		// quickButtons is indexed by ProcessAction ordinal. In this mode, only Kill Process stays
		// selected among these five.
		host.owner.quickButtons[ProcessAction.KillProcess.ordinal()].setActive(true);
		host.owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setActive(false);
		host.owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setActive(false);		
		
		host.owner.quickButtons[ProcessAction.Uninstall.ordinal()].setActive(false);
		host.owner.quickButtons[ProcessAction.Backup.ordinal()].setActive(false);
	}

	@Override
	public final void clearDataFlags(AppPolicy item) {
		super.clearDataFlags(item);
		
		// After the base flags are cleared, the kill-process and kill-app config options are
		// switched back on. backupOptions is indexed by AppOperation ordinal.
		host.backupOptions.setOption(AppOperation.KILL_PRCOCESS.ordinal(), true);
		host.backupOptions.setOption(AppOperation.CONFIG_KILLAPP.ordinal(), true);
		
	}

	@Override
	public final void showSortDialog() {
		super.showSortDialog();
	}

	@Override
	public final void closeView() {
		
		final StorageStats stats = StorageInfo.getStorageInfo(host.owner);
		// A null result from StorageInfo is replaced with an empty StorageStats, so the format
		// call below always has an object to read from.
		final StorageStats info = (stats != null ? stats : new StorageStats());
		
		// msg_storage_usage is filled with free, total and reserved bytes, in that order. Each
		// value passes through StringUtils.orDefault with a null fallback.
		host.owner.titleText.setText(String.format(host.owner.getString(R.string.msg_storage_usage), 
				StringUtils.orDefault(info.freeBytes, null), 
				StringUtils.orDefault(info.totalBytes(), null), 
				StringUtils.orDefault(info.reservedBytes, null)));
	}

}
