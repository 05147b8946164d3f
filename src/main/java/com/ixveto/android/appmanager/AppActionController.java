/*
 * Coordinates the app-manager screen around one active mode handler, which is chosen from a
 * ProcessAction and rebuilt through setMode. refreshList fills the shared CheckableItemLists and
 * wires the quick buttons, and the handlers and dialog listeners read those lists back through
 * this controller. Every AppListActions call and menu event is offered to the current handler
 * first, and the shared defaults apply only when it declines. The constructor must run refreshList
 * before setMode so the lists and buttons exist, and release tears both down again.
 */
package com.ixveto.android.appmanager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.app.core.base.view.list.CheckableItemList;
import com.app.core.base.view.list.GridDialogBuilder;
import com.app.core.base.view.list.ListDialog;
import com.app.core.base.view.list.ListDialogBuilder;
import com.shared.base.text.NameLookup;
import com.app.device.core.apps.StoreType;
import com.a.d.a.async.ControlledThread;
import com.a.d.a.d.Dimens;
import com.ixveto.android.ui.AboutDialog;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.widget.GmUserButton;

final class AppActionController implements AppListActions {

    /**
     * Activity whose views, stores and appController every method here reads or changes; the
     * listeners reach it as owner.owner.
     */
    final AppManagerActivity owner;
    ProcessAction mode = ProcessAction.KillProcess;
    ProcessAction pendingMode = ProcessAction.KillProcess;
    /**
     * Null until the constructor's setMode call and again after release; setMode treats
     * null as "rebuild even if the mode is unchanged".
     */
    private AppListActions modeHandler = null;
    /**
     * Overwritten from owner.loadSortOrder on each refreshList, so a saved choice wins over this
     * default.
     */
    SortOption sortOrder = SortOption.SortByNameAsc;

    /**
     * Each list below stays null until refreshList builds and fills it through appController, and
     * release frees them all; calling any show*Dialog method before refreshList would pass a null
     * list.
     */
    CheckableItemList backupOptions = null;
    CheckableItemList actionItems = null;
    CheckableItemList dialogItems = null;
    CheckableItemList sortItems = null;
    CheckableItemList filterItems = null;
    CheckableItemList storageItems = null;
    CheckableItemList expertItems = null;
    CheckableItemList clearCacheItems = null;
    CheckableItemList sizeItems = null;
    private CheckableItemList confirmItems = null;
    private CheckableItemList uninstallItems = null;
    private CheckableItemList donateItems = null;
    private CheckableItemList aboutItems = null;

    /**
     * Cached from the data store on every prepareMenu, so the SelectAll toggle flips the state the
     * user last saw rather than a stale one.
     */
    private boolean allSelected = false;

    /**
     * refreshList runs first so the item lists and quick buttons exist before setMode builds the
     * first handler and calls refreshView; since mode already starts as KillProcess, only the null
     * handler makes that first setMode rebuild.
     */
    public AppActionController(AppManagerActivity owner, ProcessAction mode) {
        this.owner = owner;
        refreshList();
        setMode(mode);
    }

    // Name at the given index, or null when the app controller does not accept it
    static String getAcceptedName(AppActionController controller, int index) {
        String name = NameLookup.nameAt(index);
        return !controller.owner.appController.containsName(name) ? null : name;
    }

    public final ProcessAction getMode() {
        return mode;
    }

    @Override
	public final void showAppDetail(AppPolicy app) {
        modeHandler.showAppDetail(app);
    }

    /**
     * Swaps handlers only when the mode changes or no handler is live. The old handler is released
     * before the new one is created, so only one handler is ever active.
     */
    public final void setMode(ProcessAction mode) {
        if ((this.mode != mode) || (modeHandler == null)) {
            if (modeHandler != null) {
                modeHandler.release();
                modeHandler = null;
            }
            this.mode = mode;
            // Any mode not listed, such as Expert, falls through to ExpertModeCallback.
            switch (this.mode) {
                case KillProcess:
                    modeHandler = new AppListModeHandler(this);
                    break;

                case Phone2SD:
                    modeHandler = new SdCardStorageOptions(this);
                    break;

                case SD2Phone:
                    modeHandler = new PhoneStorageOptions(this);
                    break;

                case Backup:
                    modeHandler = new BackupModeHandler(this);
                    break;

                case Uninstall:
                    modeHandler = new AppListPage(this);
                    break;

                default:
                    modeHandler = new ExpertModeCallback(this);
                    break;
            }

            // The new handler refreshes its list and title before the activity is told of the
            // change, and refreshView then updates the shared buttons for it.
            modeHandler.refreshList();
            modeHandler.closeView();

            owner.onModeChanged();
            refreshView();
        }
    }

    /**
     * Example: with 5 apps all checked, the filter button is disabled, the settings button stays
     * enabled and the sort button shows the count 5; the handler then applies its own loading
     * state.
     */
    @Override
	public final void setLoading(boolean forceRefresh) {
        owner.filterButton.setEnabled(!owner.appDataStore.allChecked());
        owner.settingsButton.setEnabled(!owner.appDataStore.noneChecked());
        owner.sortButton.setText(String.format(owner.getString(R.string.show_format_appcount), Integer.valueOf(owner.appDataStore.size())));

        modeHandler.setLoading(forceRefresh);
    }

    /**
     * A handler returning true takes over the whole menu and none of the defaults below are
     * applied. Items are fetched by MenuAction ordinal as a position, so the menu's item order
     * must match the enum order.
     */
    @Override
	public final boolean prepareMenu(final Menu menu) {
        if (modeHandler.prepareMenu(menu)) {
            return true;
        }

        // Donate shows only when donations are allowed, this is not the full version and
        // appController allows this app's own package.
        menu.getItem(MenuAction.Donate.ordinal()).setVisible((owner.isDonationAllowed() && !owner.isFullVersion() && owner.appController.isAllowedPackage(owner.getPackageName())));
        menu.getItem(MenuAction.Settings.ordinal()).setVisible(true);
        menu.getItem(MenuAction.About.ordinal()).setVisible(true);
        menu.getItem(MenuAction.Exit.ordinal()).setVisible(true);

        final MenuItem expertMode = menu.getItem(MenuAction.ExpertModeSwitch.ordinal());
        if (mode == ProcessAction.Expert) {
            expertMode.setTitle(R.string.menu_expertmode_quit);
        } else {
            expertMode.setTitle(R.string.menu_expertmode_enter);
        }

        final MenuItem selectAll = menu.getItem(MenuAction.SelectAll.ordinal());
        allSelected = owner.appDataStore.allChecked();
        if (allSelected) {
            selectAll.setTitle(R.string.string_select_deselectall);
        } else {
            selectAll.setTitle(R.string.string_select_selectall);
        }

        return false;
    }

    /**
     * Item ids are expected to be the MenuAction ordinal plus 1 (an action with ordinal 3 must
     * carry id 4), unlike prepareMenu, which uses the bare ordinal as a position.
     */
    @Override
	public final boolean onMenuItemSelected(MenuItem mi) {

        if (modeHandler.onMenuItemSelected(mi)) {
            return true;
        }

        final int itemId = mi.getItemId();
        if (itemId == MenuAction.Exit.ordinal() + 1) {
            owner.uiHandler.sendEvent(6);
        } else if (itemId == MenuAction.Refresh.ordinal() + 1) {
            // A refresh already in progress is not restarted; the user gets a notice instead.
            if (ControlledThread.isRunning(owner.refreshTask)) {
                owner.appController.getPermissionStore().showNotice(owner.getString(R.string.refresh_todo_cancel_refresh));
            } else {
                // Refresh flags are set before the reload starts so every entry is reloaded, and
                // the loading dialog is shown before the work begins.
                owner.appDataModel.setAllRefreshFlags();
                owner.showLoadingDialog();
                owner.refreshList();
            }
        } else if (itemId == MenuAction.ClearCache.ordinal() + 1) {
            owner.startCacheClearTask();
        } else if (itemId == MenuAction.Settings.ordinal() + 1) {
            final Intent i = new Intent();
            i.setClass(owner, owner.getSettingsActivityClass());
            owner.startActivity(i);
        } else if (itemId == MenuAction.Donate.ordinal() + 1) {
            final Intent i = new Intent();
            i.setClass(owner, owner.getTaskActivityClass());
            owner.startActivity(i);
        } else if (itemId == MenuAction.About.ordinal() + 1) {
            final AboutDialog ad = new AboutDialog(owner, owner.getHelpActivityClass(), AppConfig.vendor != StoreType.Amazon);
            ad.show();
        } else if (itemId == MenuAction.SelectAll.ordinal() + 1) {
            // The store, the list view and the button states are all updated so they agree with
            // the new selection.
            allSelected = !allSelected;
            owner.appDataStore.setAllChecked(allSelected);
            owner.notifyListChanged();
            refreshView();
        } else if (itemId == MenuAction.SelectFilter.ordinal() + 1) {
        	// The handler's hook runs first, then the shared filter list is shown; picks go to
        	// AppActionItemListener.
        	showFilterDialog();
            new ListDialogBuilder(owner,
                    owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.menu_select_filter),
                    filterItems,
                    new AppActionItemListener(this)).build().show();

        } else if (itemId == MenuAction.Sort.ordinal() + 1) {
            showSortDialog();
        	new ListDialogBuilder(owner,
                    owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.string_sort),
                    sortItems,
                    new SortOrderListener(this)).build().show();
        } else if (itemId == MenuAction.Debug.ordinal() + 1) {
        }

        // Returns true for every id the handler did not claim, including ids that match no branch.
        return true;
    }

    public final SortOption getSortOrder() {
        return sortOrder;
    }

    @Override
	public final void hideAppDetail(AppPolicy app) {
        modeHandler.hideAppDetail(app);
    }

    /**
     * Also called from the constructor. The saved sort order is applied by replaying a click on
     * SortOrderListener at that order's ordinal, with null views, as if the user had picked it.
     */
    @Override
	public final void refreshList() {
        sortOrder = owner.loadSortOrder();
        final SortOrderListener sortOrderListener = new SortOrderListener(this);
        sortOrderListener.onItemClick(null, null, sortOrder.ordinal(), 0);

        // Each list is created fresh and filled by appController, so items and checked states from
        // an earlier call are dropped.
        backupOptions = new CheckableItemList();
        owner.appController.fillBackupOptions(backupOptions);

        actionItems = new CheckableItemList();
        owner.appController.fillActionItems(actionItems);

        dialogItems = new CheckableItemList();
        owner.appController.fillDialogItems(dialogItems);

        sortItems = new CheckableItemList();
        owner.appController.fillSortItems(sortItems);

        filterItems = new CheckableItemList();
        owner.appController.fillFilterItems(filterItems);

        storageItems = new CheckableItemList();
        owner.appController.fillStorageItems(storageItems);

        expertItems = new CheckableItemList();
        owner.appController.fillExpertItems(expertItems);

        clearCacheItems = new CheckableItemList();
        owner.appController.fillClearCacheItems(clearCacheItems);

        sizeItems = new CheckableItemList();
        owner.appController.fillSizeItems(sizeItems);

        confirmItems = new CheckableItemList();
        owner.appController.fillConfirmItems(confirmItems);

        uninstallItems = new CheckableItemList();
        owner.appController.fillUninstallItems(uninstallItems);

        donateItems = new CheckableItemList();
        owner.appController.fillDonateItems(donateItems);

        aboutItems = new CheckableItemList();
        owner.appController.fillAboutItems(aboutItems);

        // The quickButtons array is indexed by ProcessAction ordinal. Each button gets its label,
        // a drawable above the text and a listener that switches to its mode.
        owner.quickButtons[ProcessAction.KillProcess.ordinal()] = (GmUserButton) owner.findViewById(R.id.btn_killprocess);
        owner.quickButtons[ProcessAction.KillProcess.ordinal()].setText(R.string.quick_button_killprocess);
        Drawable img_destroy = owner.getResources().getDrawable(R.drawable.ic_menu_killprocess);
        owner.quickButtons[ProcessAction.KillProcess.ordinal()].setCompoundDrawablesWithIntrinsicBounds(null, img_destroy, null, null);
        owner.quickButtons[ProcessAction.KillProcess.ordinal()].setOnClickListener(new KillProcessClickListener(this));

        owner.quickButtons[ProcessAction.Phone2SD.ordinal()] = (GmUserButton) owner.findViewById(R.id.btn_phone2sd);
        owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setText(R.string.quick_button_phone2sd);
        Drawable img_phone2sd = owner.getResources().getDrawable(R.drawable.ic_menu_move_phone);
        owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setCompoundDrawablesWithIntrinsicBounds(null, img_phone2sd, null, null);
        owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setOnClickListener(new Phone2SDClickListener(this));

        owner.quickButtons[ProcessAction.SD2Phone.ordinal()] = (GmUserButton) owner.findViewById(R.id.btn_sd2phone);
        owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setText(R.string.quick_button_sd2phone);
        Drawable img_sd2phone = owner.getResources().getDrawable(R.drawable.ic_menu_move_card);
        owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setCompoundDrawablesWithIntrinsicBounds(null, img_sd2phone, null, null);
        owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setOnClickListener(new SD2PhoneClickListener(this));

        owner.quickButtons[ProcessAction.Backup.ordinal()] = (GmUserButton) owner.findViewById(R.id.btn_backup);
        owner.quickButtons[ProcessAction.Backup.ordinal()].setText(R.string.quick_button_backup);
        Drawable img_backup = owner.getResources().getDrawable(2130837558);
        owner.quickButtons[ProcessAction.Backup.ordinal()].setCompoundDrawablesWithIntrinsicBounds(null, img_backup, null, null);
        owner.quickButtons[ProcessAction.Backup.ordinal()].setOnClickListener(new BackupClickListener(this));

        owner.quickButtons[ProcessAction.Uninstall.ordinal()] = (GmUserButton) owner.findViewById(R.id.btn_uninstall);
        owner.quickButtons[ProcessAction.Uninstall.ordinal()].setText(R.string.quick_button_uninstall);
        Drawable img_uninstall = owner.getResources().getDrawable(2130837562);
        owner.quickButtons[ProcessAction.Uninstall.ordinal()].setCompoundDrawablesWithIntrinsicBounds(null, img_uninstall, null, null);
        owner.quickButtons[ProcessAction.Uninstall.ordinal()].setOnClickListener(new UninstallClickListener(this));

        // The two storage-move buttons follow privacy mode; this sets them only once, while
        // updateButtonVisibility also leaves those modes when the buttons get hidden.
        if (owner.appController.isPrivacyModeOn()) {
        	owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setVisibility(View.VISIBLE);
        	owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setVisibility(View.VISIBLE);
        } else {
        	owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setVisibility(View.GONE);
        	owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setVisibility(View.GONE);
        }
        
        if (AppPolicyManager.hasFullAccess()) {
            owner.quickButtons[ProcessAction.Backup.ordinal()].setVisibility(View.VISIBLE);
        } else {
            owner.quickButtons[ProcessAction.Backup.ordinal()].setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing for a null app or when ListDialog.canShow refuses; otherwise the handler shows
     * the app's detail before the action list opens, with the app's label in the message.
     */
    public final void showConfirmDialog(AppPolicy app) {
        if ((app == null) || !ListDialog.canShow()) {
            return;
        }

        showAppDetail(app);
        final ListDialogBuilder builder = new ListDialogBuilder(owner,
                owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.whatsupdialog_title),
                actionItems, new ItemActionClickListener(this, app));
        builder.setMessage(String.format(owner.getString(R.string.whatsupdialog_msg_pkgoptions), app.getLabel()));

        builder.build().show();
    }

    /**
     * No null checks are made, so refreshList must have built every list and a handler must be
     * live. After this, modeHandler is null and the next setMode rebuilds a handler whatever mode
     * it is given.
     */
    @Override
	public final void release() {

        backupOptions.release();
        actionItems.release();
        dialogItems.release();
        sortItems.release();
        filterItems.release();
        storageItems.release();
        expertItems.release();
        clearCacheItems.release();
        sizeItems.release();
        confirmItems.release();
        uninstallItems.release();
        aboutItems.release();
        donateItems.release();

        modeHandler.release();
        modeHandler = null;
    }

    /**
     * Updates button visibility only where it differs from the target, and leaves a mode whose
     * button is being hidden.
     */
    public final void updateButtonVisibility() {
        boolean modeChanged = false;

        if (owner.appController.isPrivacyModeOn()) {
            if (owner.quickButtons[ProcessAction.Phone2SD.ordinal()].getVisibility() != View.VISIBLE) {
                owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setVisibility(View.VISIBLE);
            }
            if (owner.quickButtons[ProcessAction.SD2Phone.ordinal()].getVisibility() != View.VISIBLE) {
                owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setVisibility(View.VISIBLE);
            }
        } else {
            if (owner.quickButtons[ProcessAction.Phone2SD.ordinal()].getVisibility() != View.GONE) {
                owner.quickButtons[ProcessAction.Phone2SD.ordinal()].setVisibility(View.GONE);
            }
            if (owner.quickButtons[ProcessAction.SD2Phone.ordinal()].getVisibility() != View.GONE) {
                owner.quickButtons[ProcessAction.SD2Phone.ordinal()].setVisibility(View.GONE);
            }
            // This flag is set whenever privacy mode is off, whatever the buttons' earlier state.
            modeChanged = true;
        }
        if (AppPolicyManager.hasFullAccess()) {
            if (owner.quickButtons[ProcessAction.Backup.ordinal()].getVisibility() != View.VISIBLE) {
                owner.quickButtons[ProcessAction.Backup.ordinal()].setVisibility(View.VISIBLE);
            }
        } else {
            if (owner.quickButtons[ProcessAction.Backup.ordinal()].getVisibility() != View.GONE) {
                owner.quickButtons[ProcessAction.Backup.ordinal()].setVisibility(View.GONE);
            }
            // Without full access, the Backup mode is left for KillProcess as soon as its button
            // is hidden.
            if (mode == ProcessAction.Backup) {
                setMode(ProcessAction.KillProcess);
            }
        }
        // Example: privacy mode off while in SD2Phone hides both move buttons and then switches to
        // KillProcess; in KillProcess mode, nothing else changes.
        if (modeChanged &&
                ((mode == ProcessAction.Phone2SD) || (mode == ProcessAction.SD2Phone))) {
            setMode(ProcessAction.KillProcess);
        }
    }

    /**
     * The flag passed on is whether any app is checked.
     */
    public final void refreshView() {
        setLoading(owner.appDataStore.hasChecked());
    }

    /**
     * The next four methods only forward to the active handler; the show*Dialog methods below use
     * them as hooks before opening their own dialogs.
     */
    @Override
	public final void showSortDialog() {
        modeHandler.showSortDialog();
    }

    @Override
	public final void showFilterDialog() {
        modeHandler.showFilterDialog();
    }

    @Override
	public final void showMoveDialog() {
        modeHandler.showMoveDialog();
    }

    @Override
	public final void showUninstallDialog() {
        modeHandler.showUninstallDialog();
    }

    /**
     * The handler's showUninstallDialog hook runs before the shared list dialog of dialogItems
     * opens.
     */
    public final void showSelectDialog() {

        showUninstallDialog();
        new ListDialogBuilder(owner,
                owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.string_select_all_options),
                dialogItems,
                new ActionItemClickListener(this)).build().show();
    }

    /**
     * After the handler's move hook, sizeItems is shown as a grid whose size argument is 100 dp
     * converted to pixels for this device.
     */
    public final void showStorageDialog() {
        showMoveDialog();
        new GridDialogBuilder(owner,
                sizeItems, Dimens.dpToPx(owner, 100), new AppActionClickListener(this)).build().show();
    }

    /**
     * Shows confirmItems under the expert-operation title, with PowerMenuItemListener handling the
     * picks.
     */
    public final void showExpertDialog() {
        new ListDialogBuilder(owner,
                owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.title_expert_operation),
                confirmItems,
                new PowerMenuItemListener(this)).build().show();
    }

    /**
     * Shows uninstallItems under the manager-option title, with StorageLocationListener handling
     * the picks.
     */
    public final void showClearCacheDialog() {
        new ListDialogBuilder(owner,
                owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.title_manager_option),
                uninstallItems,
                new StorageLocationListener(this)).build().show();
    }

    /**
     * BackupDialogItemListener maps the clicked position onto SettingsBackupAction, so the entries
     * in aboutItems must follow that enum's order; outside the full version, a permission request
     * is made instead.
     */
    public final void showBackupDialog() {
        if (owner.isFullVersion()) {
            new ListDialogBuilder(owner,
                    owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.string_donate_developers),
                    aboutItems,
                    new BackupDialogItemListener(this)).build().show();
        } else {
            owner.appController.getPermissionStore().requestPermission();
        }
    }

    /**
     * Shows donateItems under the rating title, with WidgetUpdateListener handling the picks.
     */
    public final void showUninstallDialog2() {
        new ListDialogBuilder(owner,
                owner.getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel), owner.getString(R.string.string_check_rate),
                donateItems,
                new WidgetUpdateListener(this)).build().show();
    }

    /**
     * Asks the handler to refresh its title area; BackupModeHandler, for one, writes its storage
     * summary there.
     */
    @Override
	public final void closeView() {
        modeHandler.closeView();
    }

}
