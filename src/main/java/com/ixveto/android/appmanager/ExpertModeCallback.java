/*
 * Adds expert-mode behaviour on top of AppListCallback while keeping the base context-menu rules.
 * refreshList swaps the header for the info layout, resets the selection rule set and turns on
 * detail columns, and closeView fills ROM, RAM and traffic summaries. Choosing the mode-switch
 * item sets the controller to pendingMode. The optimize button opens the filter dialog through
 * ShowMenuClickListener, which calls back into showFilterDialog.
 */
package com.ixveto.android.appmanager;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.base.android.pkg.install.ValuePair;
import com.ixveto.android.R;
import com.a.d.a.StringUtils;
import com.ixveto.android.ui.DisplayOption;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.sysinfo.StorageInfo;

final class ExpertModeCallback extends AppListCallback {

	@Override
	public final void showAppDetail(AppPolicy app) {
		super.showAppDetail(app);
	}
	@Override
	public final boolean prepareMenu(Menu menu) {
		// Hides the filter-selection menu entry in this mode.
		menu.getItem(MenuAction.SelectFilter.ordinal()).setVisible(false);
		return false;
	}
	@Override
	public final boolean onMenuItemSelected(MenuItem item) {
		boolean result = false;
		// Menu item ids are the MenuAction ordinal plus one, so the switch is matched against
		// ExpertModeSwitch.ordinal() + 1. The item is then retitled with the expert-mode label.
		if(item.getItemId() == (MenuAction.ExpertModeSwitch.ordinal() + 1)){
			owner.setMode(owner.pendingMode);
			item.setTitle(R.string.expert_mode);
			Toast.makeText(owner.owner, R.string.simple_mode_active, Toast.LENGTH_SHORT).show();
			result = true;
		}
		return result;
	}
	@Override
	public final void hideAppDetail(AppPolicy app) {
		owner.owner.menuController.showConfirmDialog(app);
	}
	@Override
	public final void refreshList() {
		owner.owner.headerLayout.setVisibility(View.GONE);
		owner.owner.infoLayout.setVisibility(View.VISIBLE);
		// A new listener is attached on each refresh, replacing the previous one.
		owner.owner.optimizeButton.setOnClickListener(new ShowMenuClickListener(this));
		
		// Open, clear to include everything, then apply: in this mode the list is never narrowed by rules.
		AppRuleSet ruleSet = owner.owner.appDataStore.getSelectionState();
		ruleSet.beginEdit();
		ruleSet.clearRules();
		ruleSet.applyRules();
		// The option changes sit between pause() and resume(). ROM, RAM and package-name columns
		// are always on; icon size, CPU and traffic follow the user settings.
		owner.owner.appListAdapter.pause();
		owner.owner.appListAdapter.clearSelection();
		owner.owner.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), owner.owner.isLargeSymbolIcon());
		owner.owner.appListAdapter.setSelected(DisplayOption.ShowROMSize.ordinal(), true);
		owner.owner.appListAdapter.setSelected(DisplayOption.ShowRAMSize.ordinal(), true);
		owner.owner.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), owner.owner.isShowCpuRate());
		owner.owner.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), owner.owner.isShowTraffic());
		owner.owner.appListAdapter.setSelected(DisplayOption.ShowPackageName.ordinal(), true);
		owner.owner.appListAdapter.resume();
		owner.owner.startListAnimation();
	}
	@Override
	public final void finalize() {
	}
	
	@Override
	public final void showSortDialog() {
		super.showSortDialog();
		// Runs the base enable/disable pass first, then sets visibility. CPU and traffic sorts
		// appear only when those columns are on, matching refreshList.
		owner.sortItems.setItemVisible(SortOption.SortByNameAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByNameDsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByFileSizeDsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByFileSizeAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByRAMSizeDsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByRAMSizeAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByCPURateAsc.ordinal(), owner.owner.isShowCpuRate());
		owner.sortItems.setItemVisible(SortOption.SortByCPURateDsc.ordinal(), owner.owner.isShowCpuRate());
		owner.sortItems.setItemVisible(SortOption.SortByTrafficAsc.ordinal(), owner.owner.isShowTraffic());
		owner.sortItems.setItemVisible(SortOption.SortByTrafficDsc.ordinal(), owner.owner.isShowTraffic());		
		owner.sortItems.setItemVisible(SortOption.SortByPackageNameAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByPackageNameDsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortBySystemLevelAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortBySystemLevelDsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByLastUpdateTimeAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByLastUpdateTimeDsc.ordinal(), true);		
		owner.sortItems.setItemVisible(SortOption.SortByRiskAsc.ordinal(), true);
		owner.sortItems.setItemVisible(SortOption.SortByRiskDsc.ordinal(), true);
	}
	@Override
	public final void showFilterDialog() {
		super.showFilterDialog();
		// The phone-only filter is hidden in this mode.
		owner.filterItems.setItemVisible(AppFilterType.PhoneOnly.ordinal(), false);
	}
	@Override
	public final void closeView() {
		// Each of the three stats falls back to a new ValuePair when its source returns null, so
		// the text is still set. For each stat, first and second fill the layout's two size slots.
		ValuePair mem = StorageInfo.getRomInfo(owner.owner);
		if(mem == null)
			mem = new ValuePair();
		owner.owner.cpuText.setText(String.format(owner.owner.getString(R.string.rom_layout), StringUtils.formatSize(mem.first, null), StringUtils.formatSize(mem.second, null)));
		mem = StorageInfo.getRamInfo();
		if(mem == null)
			mem = new ValuePair();
		owner.owner.memText.setText(String.format(owner.owner.getString(R.string.ram_layout), StringUtils.formatSize(mem.first, null), StringUtils.formatSize(mem.second, null)));
		mem = DeviceStats.getTrafficInfo();
		if(mem == null)
			mem = new ValuePair();
		owner.owner.trafficText.setText(String.format(owner.owner.getString(R.string.all_traffic), StringUtils.formatSize(mem.first, null), StringUtils.formatSize(mem.second, null)));
	}

	ExpertModeCallback(AppActionController owner) {
		// The super constructor stores the controller as well; this class keeps its own owner
		// field, set to the same object.
		super(owner, (byte)0);
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this delegates to the main constructor.
	 */
	ExpertModeCallback(AppActionController owner, byte unused) {
		this(owner);
	}

	final AppActionController owner;

}
