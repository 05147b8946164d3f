/*
 * Base class for AppListModeHandler, holding shared menu and list behaviour. It hides the filter
 * menu entry, handles the expert-mode switch, builds the backup confirmation list dialog and sets
 * which sort options are offered. State lives on the host controller: backupOptions and sortItems
 * are flag sets indexed by enum ordinal.
 */
package com.ixveto.android.appmanager;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.app.core.base.view.list.ListDialog;
import com.app.core.base.view.list.ListDialogBuilder;
import com.ixveto.android.strings.AppPolicy;

class AppMenuHandler extends AppListCallback {

	final AppActionController host;
	
	AppMenuHandler(final AppActionController host) {
		super(host);
		this.host = host;
	}
		
	@Override
	public final void showAppDetail(final AppPolicy item) {
		super.showAppDetail(item);
	}

	@Override
	public final boolean prepareMenu(final Menu menu) {
		
		// The item is looked up by MenuAction ordinal, so the menu's items must be laid out in
		// that enum's order.
		menu.getItem(MenuAction.SelectFilter.ordinal()).setVisible(false);
		
		return false;
	}

	@Override
	public final boolean onMenuItemSelected(final MenuItem item) {
		boolean result = false;
		
		// Menu item ids are the MenuAction ordinal plus one, and any other id returns false. In
		// the full version, the current mode is saved in pendingMode before switching to Expert.
		// Otherwise the messenger is shown, but the item still counts as handled.
		if (item.getItemId() == (MenuAction.ExpertModeSwitch.ordinal() + 1)) {
			if (host.owner.isFullVersion()) {
				host.pendingMode = host.mode;
				host.setMode(ProcessAction.Expert);
				item.setTitle(R.string.lbl_menu_gerio_mode);
				Toast.makeText(host.owner, R.string.msg_expert_mode_prompt, Toast.LENGTH_SHORT).show();
			} else {
				host.owner.appController.getMessenger().show();
			}
			
			result = true;
		}
		
		return result;
	}

	@Override
	public final void hideAppDetail(AppPolicy item) {
		
		// Nothing happens for a null item or when ListDialog is unsupported. clearDataFlags runs
		// first so the option set given to the builder holds this mode's flags.
		// AppOperationListener receives the item for whichever action is chosen.
		if (item != null && ListDialog.isSupported()) {
			
			clearDataFlags(item);

			final ListDialogBuilder builder = new ListDialogBuilder(host.owner,
					host.owner.getResources().getDrawable(R.drawable.ic_backup), host.owner.getString(R.string.lbl_title_backup),
					host.backupOptions, new AppOperationListener(host, item));

			builder.setMessage(String.format(host.owner.getString(R.string.label_confirm_backup), item.getLabel()));

			builder.build().show();
		}
		
	}

	@Override
	public void refreshList() {
		// Shows the header and hides the info layout. AppListModeHandler calls this before its own
		// list setup.
		host.owner.headerLayout.setVisibility(View.VISIBLE);
		host.owner.infoLayout.setVisibility(View.GONE);
	}

	@Override
	public void finalize() {}

	@Override
	public void showSortDialog() {
		super.showSortDialog();
		
		// Sets which sort options are enabled, by SortOption ordinal. Name in both directions is
		// on, as are file size, RAM size, last update and risk descending. CPU rate and traffic
		// descending follow the owner's display settings, and all the rest are off.
		host.sortItems.setOption(SortOption.SortByNameAsc.ordinal(), true);
		host.sortItems.setOption(SortOption.SortByNameDsc.ordinal(), true);
		
		host.sortItems.setOption(SortOption.SortByFileSizeDsc.ordinal(), true);		
		host.sortItems.setOption(SortOption.SortByFileSizeAsc.ordinal(), false);
		
		host.sortItems.setOption(SortOption.SortByRAMSizeDsc.ordinal(), true);
		
		host.sortItems.setOption(SortOption.SortByCPURateAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortByCPURateDsc.ordinal(), host.owner.isShowCpuRate());
		
		host.sortItems.setOption(SortOption.SortByTrafficAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortByTrafficDsc.ordinal(), host.owner.isShowTraffic());
		
		host.sortItems.setOption(SortOption.SortByRAMSizeAsc.ordinal(), false);
		
		host.sortItems.setOption(SortOption.SortByPackageNameAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortByPackageNameDsc.ordinal(), false);
		
		host.sortItems.setOption(SortOption.SortBySystemLevelAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortBySystemLevelDsc.ordinal(), false);
		
		host.sortItems.setOption(SortOption.SortByLastUpdateTimeAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortByLastUpdateTimeDsc.ordinal(), true);
		
		host.sortItems.setOption(SortOption.SortByRiskAsc.ordinal(), false);
		host.sortItems.setOption(SortOption.SortByRiskDsc.ordinal(), true);
	}
	
}
