/*
 * Runs the main app-manager screen: a list of packages backed by a shared data model, with header,
 * toolbar, search panel and options menu, each action handed to a background task. Most long
 * actions follow one pattern: show a progress dialog, refuse to start if isFinished says the task
 * of that kind is still running (dismissing the dialog), collect the target entries into an
 * AppEntryList through a filter, then create and start the task. Display and behaviour switches
 * are read from the default SharedPreferences under keys taken from string resources. onCreate
 * registers this screen's list with the application's model, binds the favorites client and builds
 * the filters and menus; onResume syncs display options and refreshes. onDestroy stops and joins
 * every task and clears handler messages, and release() tears down the views, filters and list
 * registration.
 */
package com.ixveto.android.appmanager;

import static com.a.d.a.async.ControlledThread.isFinished;
import static com.a.d.a.async.ControlledThread.stopAndJoin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appframe.app.ApplicationBase;
import com.corelib.app.LaunchHook;
import com.corelib.app.StartupPrompt;
import com.corelib.app.ViewCleaner;
import com.welveto.module.plugin.AdBannerView;
import com.welveto.module.service.ConfigFacade;
import com.corelib.base.BaseActivity;
import com.corelib.platform.android.os.MediaStateReceiver;
import com.toolkit.core.platform.os.SdkInfo;
import com.toolkit.ui.core.widget.DialogUtils;
import com.corelib.platform.android.widget.ListViews;
import com.app.core.base.view.list.CheckableItemList;
import com.corelib.platform.android.widget.list.ItemListDialog;
import com.app.core.base.view.list.ListDialogBuilder;
import com.toolkit.android.pm.install.ExecMode;
import com.common.util.base.BaseHandler;
import com.corelib.util.common.PackageVerifier;
import com.welveto.module.item.DataWrapper;
import com.a.d.a.StringUtils;
import com.toolkit.android.core.app.DeviceInfo;
import com.app.device.core.apps.StoreType;
import com.a.d.a.image.AlertHelper;
import com.a.d.a.d.Dimens;
import com.a.d.a.xmlconfig.FileUtils;
import com.kit.util.lang.io.StreamUtils;
import com.corelib.util.shell.root.ResultUtils;
import com.corelib.util.shell.root.RootExecutor;
import com.ixveto.android.config.AppConfig;
import com.ixveto.android.ui2.HelpActivity;
import com.ixveto.android.ui2.DonateActivity;
import com.ixveto.android.strings.AppLocationEntry;
import com.ixveto.android.strings.AppEntryList;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.strings.AppListBase;
import com.ixveto.android.strings.AppInfo2;
import com.ixveto.android.strings.AppListType1;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.strings.RefreshType;
import com.ixveto.android.favorites.FavoritePackageClient;
import com.ixveto.android.ui.PackageListAdapter;
import com.ixveto.android.manager.core.ui.ChoiceDialog;
import com.ixveto.android.ui.DisplayOption;
import com.ixveto.android.ui.AboutDialog;
import com.ixveto.android.widget.GmUserButton;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so only subclasses are instantiated; the protected get...ActivityClass methods are the
 * hooks they can override to send the user to other screens.
 */
public abstract class AppManagerActivity extends BaseActivity {
	/**
	 * Encoded key under which the sort order ordinal is stored. saveSortOrder and loadSortOrder
	 * both decode it with StringUtils.decode, so they always read and write the same preference.
	 */
	static final byte[] prefKeyBytes = {0x63, 0x32, 0x39, 0x79, 0x64, 0x48, 0x52, 0x35, 0x63, 0x47, 0x55, 0x3D, 0x0A};

	public static final int[] actionMessageCodes = {13, 20, 16, 14, 15, 26, 4, 5, 6, 7, 8, 9, 0, 11, 25, 3,
													23, 24, 40, 29, 30, 31, 32, 27, 28, 33, 34, 35, 36, 37, 38, 39};

	ListView listView = null;
	
	PackageListAdapter appListAdapter = null;
	
	boolean busy = false;
	
	TextView titleText = null;
	TextView cpuText = null;
	TextView memText = null;
	TextView trafficText = null;
	
	RelativeLayout headerLayout = null;
	RelativeLayout infoLayout = null;
	
	Button optimizeButton = null;
	
	RelativeLayout buttonBarLayout = null;
	Button killButton = null;
	Button forceKillButton = null;
	
	RelativeLayout toolbarLayout = null;
	Button sortButton = null;
	Button filterButton = null;
	Button settingsButton = null;
	
	private TextView searchToggleText = null;
	private ImageView searchToggleIcon = null;
	private TextView helpText = null;
	private EditText searchBox = null;
	private SearchTextWatcher searchWatcher = null;
	
	/**
	 * Slides from 60 pixels above into place; toggleSearchPanel gives it a 500 ms duration before
	 * playing it on the search panel.
	 */
	Animation slideInAnimation = new TranslateAnimation(0.0f, 0.0f, -60.0f, 0.0f);		
	Animation slideOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -60.0f);		

	Animation fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);		
	Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
	
	
	/**
	 * Six string resource ids that onCreate joins, each followed by four spaces, into the text of
	 * the packName view.
	 */
	private final int[] statusTextIds = {2131100152,
								2131100153,
								2131100154,
								2131100155,
								2131100156,
								2131100157};
	
	/**
	 * Created in onCreate with this activity and uiHandler, switched off in onPause and on in
	 * onResume, and released and nulled in release().
	 */
	PlaceholderViewTask refreshHelper = null;
	
	/**
	 * One slot per ProcessAction constant declared before Expert. release() dereferences every
	 * slot, so each must hold a button by the time it runs.
	 */
	GmUserButton[] quickButtons = new GmUserButton[ProcessAction.Expert.ordinal()];
	
	/**
	 * The application-wide model from getAppManager; appDataStore is this screen's own view of it,
	 * added with addList in onCreate and removed again in release().
	 */
	FirewallManager appDataModel = null;
	AppListBase appDataStore = null;
	AppPolicyManager appController = null;
	
	/**
	 * Holds only the loading dialog from onStart; every task dialog goes into progressDialog
	 * instead, and each show replaces the reference held there.
	 */
	private ProgressDialog waitDialog = null;
	ProgressDialog progressDialog = null;
	
	BaseHandler uiHandler = null;
	/**
	 * Always created by bindRootService even when it is not bound, so the later isBound() checks
	 * have an object to ask.
	 */
	private FavoritePackageClient rootServiceConnection = null;
	boolean rootBound = false;


	AppActionController menuController = null;

	private MediaStateReceiver mediaStateReceiver = null;
	
	ItemFilter itemFilter = null;
	MarkedFilter markedFilter = null;
	StorageFilter storageFilter = null;
	AppFilter appFilter = null;
	PackageFilter packageFilter = null;
	PackageWhitelistFilter whitelistFilter = null;
	ActiveItemFilter activeItemFilter = null;
	AppFilter2 auxiliaryFilter = null;
	
	CheckableItemList signMenuList = null;
	CheckableItemList helpMenuList = null;
	CheckableItemList statusMenuList = null;
	
	/**
	 * Starts as unknown and is replaced at the end of onCreate only when the controller reports an
	 * install location.
	 */
	ExecMode currentMode = ExecMode.unknown;
	
	/**
	 * Posted 500 ms after onCreate and removed in onDestroy so it cannot run after teardown.
	 */
	Runnable refreshRunnable = new RefreshTask(this);

	private ToggleListener dataListener = null;
	
	/**
	 * At most one task of each kind is referenced; each start method refuses a second while
	 * isFinished is false, and onDestroy stops and joins every one. The field names do not follow
	 * the task types, so go by the declared type.
	 */
	RiskCheckTask uninstallTask = null;
	MoveToSdTask forceKillTask = null;
	AppMoveTask moveTask = null;
	BackupTask backupTask = null;
	RemoveBackupTask app2sdTask = null;
	AppRemoveTask cleanTask = null;
	OptimizeProcessesTask processTask = null;
	CacheClearTask filterTask = null;
	private ApkInstallTask appTask = null;
	ExportXmlTask scanTask = null;
	LoadConfigTask sortTask = null;
	StartupCheckTask refreshTask = null;
	/**
	 * Flipped by the search key in onKeyDown; toggleSearchPanel reads it to decide whether to show
	 * or hide the panel.
	 */
	boolean searchVisible = false;
	private AppActionTask filterLoadTask = null;

	/**
	 * Indeterminate and shown through ProgressDialog.show, which does not make it cancelable; kept
	 * in progressDialog so dismissProgressDialog can close it.
	 */
	final void showScanDialog() {
		this.progressDialog = ProgressDialog.show(this, null, getString(2131099674), true);
	}

	/**
	 * Shows the same message as showExportWaitDialog and showImportWaitDialog, all in
	 * progressDialog.
	 */
	final void showWaitDialog() {
		this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
	}
	
	/**
	 * Unlike the other wait dialogs this one goes into waitDialog, so dismissWaitDialog closes it
	 * without touching a task's progress dialog.
	 */
	final void showLoadingDialog() {
		this.waitDialog = ProgressDialog.show(this, null, getString(2131099675), true);
	}

	/**
	 * Does nothing at all when the controller denies config access; otherwise ReloadClickListener
	 * handles the confirmation.
	 */
	void confirmExportConfig() {
		if (AppPolicyManager.canAccessConfig()) {
			DialogUtils.confirm(this, getString(2131100149), new ReloadClickListener(this));
		}
	}

	/**
	 * If the previous StartupCheckTask is still running, no second one starts; only the loading
	 * dialog is closed. Otherwise the title-bar spinner is switched on and a fresh task is
	 * started.
	 */
	final void refreshList() {
		if (!isFinished(this.refreshTask)) {
			dismissWaitDialog();
			return;
		}

		setProgressBarIndeterminateVisibility(true);

		this.refreshTask = new StartupCheckTask(this);
		this.refreshTask.start();
	}

	/**
	 * The import only makes sense when the settings XML exists in the settings path; without it a
	 * toast with duration flag 1 is shown instead of the dialog.
	 */
	void confirmImportConfig() {
		if (!AppPolicyManager.canAccessConfig()) return;

		if (FileUtils.exists(BackupPaths.getSettingsPath() + "/gmappmgr.xml")) {
			DialogUtils.confirm(this, getString(2131100150), new RetryClickListener(this));
		} else {
			this.appController.getToaster().show(getString(2131100148), 1);
		}
	}

	/**
	 * Stops any running search filter and joins its thread, and the field takes whatever
	 * stopAndJoin returns.
	 */
	private void stopRefreshIndicator() {
		setProgressBarIndeterminateVisibility(false);
		this.filterLoadTask = (AppActionTask) stopAndJoin(this.filterLoadTask);
	}

	/**
	 * The panel is hidden and the running filter stopped at once, while DisableSearchTask is
	 * posted so it runs after the current message finishes.
	 */
	final void hideSearchPanel() {
		RelativeLayout searchPanel = (RelativeLayout) findViewById(R.id.searchLayout);
		if (searchPanel != null) {
			searchPanel.setVisibility(View.GONE);
		}
		
		stopRefreshIndicator();	
		uiHandler.post(new DisableSearchTask(this));
	}

	/**
	 * When searchVisible is true the panel is shown with a 500 ms slide, search is enabled through
	 * the handler and filtering restarts with the text already in the box; otherwise the panel is
	 * hidden. onResume calls this so the panel matches the flag after returning.
	 */
	final void toggleSearchPanel() {
		
		if (this.searchVisible) {
			RelativeLayout searchPanel = (RelativeLayout) findViewById(R.id.searchLayout);
			if (searchPanel != null) {
				searchPanel.setVisibility(View.VISIBLE);
				slideInAnimation.setDuration(500);
				searchPanel.startAnimation(slideInAnimation);
			}
			
			uiHandler.post(new EnableSearchTask(this));
			startFilterTask(this.searchBox.getText().toString());			
		
		} else {
			hideSearchPanel();
		}

	}

	/**
	 * The scan dialog is shown before the busy check, so a refused start still dismisses it.
	 * setItems gives activeItemFilter markedList as its output, and countMatching applies the
	 * filter to this screen's list before the task gets the result in UserKill mode.
	 */
	void startUserKill() {
		showScanDialog();

		if (!isFinished(this.processTask)) {
			dismissProgressDialog();
			return;
		}

		AppEntryList markedList = new AppEntryList();
		this.activeItemFilter.setItems(markedList);
		this.appDataStore.countMatching(this.activeItemFilter);
		this.processTask = new OptimizeProcessesTask(this, markedList, OptimizeMode.UserKill);
		this.processTask.start();
	}

	/**
	 * The actual work happens in ClearSelectionClickListener once the user confirms.
	 */
	void confirmBatchAction() {
		DialogUtils.confirm(this, getString(2131100058), new ClearSelectionClickListener(this));
	}

	/**
	 * Uses the shared signMenuList filled in onCreate; showItemSignDialog may have rewritten its
	 * Custom entry text.
	 */
	void showSignFilterDialog() {
		new ListDialogBuilder(this, getResources().getDrawable(2130837557), getString(2131100186), this.signMenuList,
				new SignFilterListener(this)).build().show();
	}

	/**
	 * Only offered when StreamUtils reports storage ready; the confirmation text names the
	 * external storage directory path.
	 */
	void confirmBackupAll() {
		if (StreamUtils.isReady()) {
			DialogUtils.confirm(this, String.format(getString(2131100057), Environment.getExternalStorageDirectory().getPath()), new BackupAllConfirmListener(this));
		} else {
			this.appController.getToaster().show(String.format(getString(2131100068, "")));
		}
	}

	/**
	 * Same storage-ready gate as confirmBackupAll; on failure a fixed string toast is shown.
	 */
	void confirmRemoveAllBackups() {
		if (StreamUtils.isReady()) {
			DialogUtils.confirm(this, getString(2131100113), new RemoveWaitingClickListener(this));
		} else {
			this.appController.getToaster().show(getString(2131100114));
		}
	}

	/**
	 * Walks every entry of this screen's list and appends describe() for each selected one with no
	 * separator added here. With nothing selected an empty string is copied; status code 19 is
	 * logged either way.
	 */
	void copyMarkedNames() {
		StringBuilder sb = new StringBuilder("");
		for (AppPolicy item : (Iterable<AppPolicy>) this.appDataStore) {
			if (item.isSelected()) {
				sb.append(this.appController.describe(item));
			}
		}

		this.appController.copyToClipboard(sb.toString());
		showStatusMessage(19, getString(2131100365), null);
	}

	void startListAnimation() {
		this.listView.startLayoutAnimation();
	}

	/**
	 * Re-applies the list after a rule change: the adapter is told and the list animates in.
	 */
	static void refreshFilter(AppManagerActivity activity) {
		activity.notifyListChanged();
		activity.startListAnimation();
	}

	/**
	 * Defaults to false when the preference has never been set.
	 */
	boolean isAutoRefreshOnStart() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100288), false);
	}

	/**
	 * Horizontal, cancelable dialog whose maximum is the number of entries the batch will handle;
	 * moveToExternal and moveToInternal pass 1. Cancelling goes to ExportCancelListener.
	 */
	void showMaxProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100014);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100075), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new ExportCancelListener(this));
		this.progressDialog.show();
	}

	/**
	 * Maps a status code to a string resource and logs it to the message box. Codes not listed
	 * (for example 20 to 23, 25, 26, 28 to 34, 0 or anything above 36) keep resourceId 0 and log
	 * an empty message. The ids do not follow one step from the code, since 8 and 9 cross over, so
	 * the table cannot be replaced by a formula. Example: code 19 from copyMarkedNames resolves to
	 * 2131100364.
	 */
	final void showStatusMessage(int statusCode, String packName, String apkName) {
		int resourceId = 0;
		
		switch (statusCode) {
		
		case 1:
			resourceId = 2131100327;
			break;
			
		case 2:
			resourceId = 2131100329;
			break;
		
		case 3:
			resourceId = 2131100331;
			break;
			
		case 4:
			resourceId = 2131100333;
			break;
			
		case 5:
			resourceId = 2131100335;
			break;
			
		case 6:
			resourceId = 2131100337;
			break;

		case 7:
			resourceId = 2131100339;
			break;
			
		case 8:
			resourceId = 2131100343;
			break;
			
		case 9:
			resourceId = 2131100341;
			break;
			
		case 10:
			resourceId = 2131100346;						
			break;
		
		case 11:
			resourceId = 2131100348;
			break;
			
		case 12:
			resourceId = 2131100350;
			break;
			
		case 13:
			resourceId = 2131100352;						
			break;

		case 14:
			resourceId = 2131100354;						
			break;

		case 15:
			resourceId = 2131100356;						
			break;

		case 16:
			resourceId = 2131100358;						
			break;

		case 17:
			resourceId = 2131100360;						
			break;

		case 18:
			resourceId = 2131100362;
			break;

		case 19:
			resourceId = 2131100364;
			break;

		case 24:
			resourceId = 2131100366;
			break;

		case 27:
			resourceId = 2131100368;
			break;

		case 35:
			resourceId = 2131100370;
			break;

		case 36:
			resourceId = 2131100372;
			break;

		default:
			break;
		}
		
		String message = (resourceId == 0) ? "" : getString(resourceId);
		// Logging is on unless the user turned this preference off; the default is true.
		boolean msbox = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100245), true);

		if (msbox) {
			getMessageBox().log(statusCode, message, packName, apkName, null);	
		}
	}

	/**
	 * isUpdate is true when reached through startAppUpdateTask and false from reinstallApp; a
	 * refused start only closes the progress dialog.
	 */
	final void startAppTask(AppInfo pInfo, boolean isUpdate) {
		if (!isFinished(this.appTask)) {
			dismissProgressDialog();
			return;
		}
		
		this.appTask = new ApkInstallTask(this, pInfo, isUpdate);
		this.appTask.start();
	}

	/**
	 * Each entry of markedList carries the target ExecMode for its package, as built in
	 * moveToExternal and moveToInternal.
	 */
	void startBatchTask(AppEntryList markedList) {
		if (!isFinished(this.moveTask)) {
			dismissProgressDialog();
			return;
		}

		this.moveTask = new AppMoveTask(this, markedList);
		this.moveTask.start();
	}

	/**
	 * Stores the enum ordinal, so reordering SortOption constants changes what saved values mean;
	 * commit writes synchronously.
	 */
	void saveSortOrder(SortOption order) {
		String comma = StringUtils.decode(prefKeyBytes);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putInt(comma, order.ordinal());
		editor.commit();				
	}

	void showChoiceDialog(int which) {
		new ChoiceDialog(this, which, new ChoiceListener(this)).show();
	}

	/**
	 * Without a supported environment no task starts: the adapter is notified so the row is
	 * redrawn and a toast explains why.
	 */
	void reinstallApp(AppInfo pInfo) {
		if (this.appDataModel.getEnvironment().isSupported()) {
			showWaitDialog();
			startAppTask(pInfo, false);
		} else {
			this.appListAdapter.notifyDataSetChanged();
			this.appController.getToaster().showResource(2131099682);
		}
	}

	void startRiskCheckTask(AppEntryList markedList) {
		if (!isFinished(this.uninstallTask)) {
			dismissProgressDialog();
			return;
		}

		this.uninstallTask = new RiskCheckTask(this, markedList);
		this.uninstallTask.start();
	}

	/**
	 * Killing this app's own package only asks for confirmation through MediaCancelClickListener.
	 * Otherwise the package is killed through the RootExecutor when root is available, or through
	 * the controller if not. Running and service info are then refreshed and message 5 is queued
	 * with the item.
	 */
	void killApp(AppPolicy item) {
		if (StringUtils.areEqual(getPackageName(), item.getPackageName())) {
			DialogUtils.confirm(this, getString(2131100062), new MediaCancelClickListener(this));
			return;
		}

		if (AppPolicyManager.hasRoot(this)) {
			getImageCache().killPackage(item.getPackageName());
		} else {
			this.appController.killProcess(item);
		}

		this.appDataModel.requestRefresh(new RefreshType[] {RefreshType.refreshInstPkgRunningInfo,
													RefreshType.refreshInstPkgServiceInfo});
		this.uiHandler.enqueue(5, 0, 0, item);
	}

	/**
	 * Each call first stops and joins the previous filter, so only the latest search text is
	 * filtered. If a task still counts as unfinished after that, nothing starts.
	 */
	void startFilterTask(String filter) {		
		stopRefreshIndicator();
		
		if (!isFinished(this.filterLoadTask)) return;
		
		setProgressBarIndeterminateVisibility(true);
		this.filterLoadTask = new AppActionTask(this, filter);
		this.filterLoadTask.start();
	}

	/**
	 * These clear methods only drop the field; they neither stop the thread nor close its dialog.
	 */
	void clearForceKillTask() {
		this.forceKillTask = null;
	}

	void clearMoveTask() {
		this.moveTask = null;
	}

	void clearBackupTask() {
		this.backupTask = null;
	}

	void clearApp2sdTask() {
		this.app2sdTask = null;
	}

	/**
	 * A progress dialog for one entry, for a single-app action.
	 */
	void showSingleMoveProgressDialog() {
		showMoveProgressDialog(1);
	}

	void clearCleanTask() {
		this.cleanTask = null;
	}

	void showExportWaitDialog() {
		this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
	}

	/**
	 * Export reports through PrimaryStatusListener while import uses SecondaryStatusListener.
	 */
	void startExportTask() {
		if (!isFinished(this.scanTask)) {
			dismissProgressDialog();
			return;
		}

		this.scanTask = new ExportXmlTask(this, new PrimaryStatusListener(this));
		this.scanTask.start();
	}

	void showImportWaitDialog() {
		this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
	}

	void startImportTask() {
		if (!isFinished(this.sortTask)) {
			dismissProgressDialog();
			return;
		}

		this.sortTask = new LoadConfigTask(this, new SecondaryStatusListener(this));
		this.sortTask.start();
	}

	/**
	 * A missing key reads as 0, the first constant. A stored index outside the current enum range,
	 * for example 99, falls back to SortByNameAsc instead of throwing.
	 */
	SortOption loadSortOrder() {
		String key = StringUtils.decode(prefKeyBytes);
		int index = PreferenceManager.getDefaultSharedPreferences(this).getInt(key, 0);
		SortOption order = SortOption.SortByNameAsc;
		return (index >= 0 && index < SortOption.values().length) ? SortOption.values()[index] : order;
	}

	/**
	 * Shows its own indeterminate dialog before the busy check, so a refused start closes it
	 * again.
	 */
	void startCacheClearTask() {
		this.progressDialog = ProgressDialog.show(this, null, getString(2131100011), true);

		if (!isFinished(this.filterTask)) {
			dismissProgressDialog();
			return;
		}

		this.filterTask = new CacheClearTask(this);
		this.filterTask.start();
	}

	/**
	 * packageFilter was built with this app's own package name, and the keep list and ignore list
	 * are added as exclusions before the visit. FilterVisitor applies it over the model's whole
	 * cache, not only this screen's list, and the collected entries go to the task in
	 * OneKeyOptimize mode.
	 */
	void startOneKeyOptimize() {
		if (!isFinished(this.processTask)) {
			dismissProgressDialog();
			return;
		}

		AppEntryList markedList = new AppEntryList();
		this.packageFilter.setItems(markedList);
		this.packageFilter.addExclusions(this.appController.getKeepList());
		this.packageFilter.addExclusions(this.appController.getIgnoreList());
		this.appDataModel.visitCache(new FilterVisitor(this.packageFilter));
		this.processTask = new OptimizeProcessesTask(this, markedList, OptimizeMode.OneKeyOptimize);
		this.processTask.start();
	}

	/**
	 * Same shape as startOneKeyOptimize but with whitelistFilter and no extra exclusions added
	 * here; the mode passed is ForceKill.
	 */
	void startForceKill() {
		if (!isFinished(this.processTask)) {
			dismissProgressDialog();
			return;
		}

		AppEntryList markedList = new AppEntryList();
		this.whitelistFilter.setItems(markedList);
		this.appDataModel.visitCache(new FilterVisitor(this.whitelistFilter));
		this.processTask = new OptimizeProcessesTask(this, markedList, OptimizeMode.ForceKill);
		this.processTask.start();
	}

	/**
	 * Defaults to true, so confirmation is asked unless the user turns it off.
	 */
	boolean isConfirmBeforeKill() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100241), true);
	}

	void clearUninstallTask() {
		this.uninstallTask = null;
	}

	/**
	 * backupApp uses this with a count of 1; cancelling goes to ImportCancelListener.
	 */
	void showDeleteProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100012);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100070), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new ImportCancelListener(this));
		this.progressDialog.show();
	}

	/**
	 * Starts a BackupTask over markedList and keeps it in backupTask; backupApp is the caller in
	 * this file.
	 */
	void startUninstallTask(AppEntryList markedList) {
		if (!isFinished(this.backupTask)) {
			dismissProgressDialog();
			return;
		}

		this.backupTask = new BackupTask(this, markedList);
		this.backupTask.start();
	}

	/**
	 * Same dialog shape as the others, with its own title, message and ArchiveCancelListener.
	 */
	void showArchiveProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100221);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100222), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new ArchiveCancelListener(this));
		this.progressDialog.show();
	}

	/**
	 * The chosen mode travels with ModeConfirmClickListener; without move support only a toast is
	 * shown.
	 */
	void confirmMoveAll(ExecMode mode) {
		if (this.appController.canMoveApps()) {
			DialogUtils.confirm(this, getString(2131100060), new ModeConfirmClickListener(this, mode));
		} else {
			this.appController.getToaster().show(String.format(getString(2131100069, "")));
		}
	}

	/**
	 * Below API level 14 the row is redrawn and a toast is shown. At 14 or above, a package that
	 * is not user-manageable gets no dialog and no message.
	 */
	void confirmDisableApp(AppInfo pInfo) {
		if (DeviceInfo.getApiLevel() >= 14) {
			if (pInfo.isUserManageable()) {
				DialogUtils.confirm(this, getString(2131100161), new ShowItemClickListener(this, pInfo));
			}
		} else {
			this.appListAdapter.notifyDataSetChanged();
			this.appController.getToaster().showResource(2131099682);
		}
	}

	/**
	 * Starts a MoveToSdTask and keeps it in forceKillTask.
	 */
	void startMoveToSdTask(AppEntryList markedList) {
		if (!isFinished(this.forceKillTask)) {
			dismissProgressDialog();
			return;
		}

		this.forceKillTask = new MoveToSdTask(this, markedList);
		this.forceKillTask.start();
	}

	/**
	 * The chosen entry from helpMenuList is handled by ItemMenuListener for this item.
	 */
	void showItemMenuDialog(AppPolicy item) {
		new ListDialogBuilder(this, getResources().getDrawable(2130837557), getString(2131100010), this.helpMenuList,
				new ItemMenuListener(this, item)).build().show();
	}

	/**
	 * startMoveBatch sizes this from the list it processes; cancelling goes to
	 * IndexCancelListener.
	 */
	void showMoveProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100013);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100071), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new IndexCancelListener(this));
		this.progressDialog.show();
	}

	/**
	 * Starts an AppRemoveTask and keeps it in cleanTask.
	 */
	void startMoveTask(AppEntryList markedList) {
		if (!isFinished(this.cleanTask)) {
			dismissProgressDialog();
			return;
		}

		this.cleanTask = new AppRemoveTask(this, markedList);
		this.cleanTask.start();
	}

	void showCheckProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100172);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100173), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new ScanCancelListener(this));
		this.progressDialog.show();
	}

	void startAppUpdateTask(AppInfo pInfo) {
		startAppTask(pInfo, true);
	}

	/**
	 * While the "app2sd_shownotify" preference is true (its default), AlertHelper shows a notice
	 * under that key and PreferExternalClickListener goes on from there. Otherwise a one-entry
	 * batch tagged preferExternal starts at once.
	 */
	void moveToExternal(AppPolicy item) {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app2sd_shownotify", true)) {
			AlertHelper.show(this, getString(2131100059), getString(2131100199), "app2sd_shownotify",
					getString(2131099666), null, new PreferExternalClickListener(this, item));
		} else {
			showMaxProgressDialog(1);
			AppEntryList markedList = new AppEntryList();
			markedList.add(new AppLocationEntry(item, ExecMode.preferExternal));
			startBatchTask(markedList);
		}
	}

	/**
	 * Mirrors moveToExternal with InternalOnlyClickListener and the internalOnly mode.
	 */
	void moveToInternal(AppPolicy item) {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app2sd_shownotify", true)) {
			AlertHelper.show(this, getString(2131100059), getString(2131100199), "app2sd_shownotify",
					getString(2131099666), null, new InternalOnlyClickListener(this, item));
		} else {
			showMaxProgressDialog(1);
			AppEntryList markedList = new AppEntryList();
			markedList.add(new AppLocationEntry(item, ExecMode.internalOnly));
			startBatchTask(markedList);
		}
	}

	/**
	 * Starts a RemoveBackupTask and keeps it in app2sdTask.
	 */
	void startRemoveBackupTask(AppEntryList markedList) {
		if (!isFinished(this.app2sdTask)) {
			dismissProgressDialog();
			return;
		}

		this.app2sdTask = new RemoveBackupTask(this, markedList);
		this.app2sdTask.start();
	}

	void confirmUninstall(AppPolicy item) {
		DialogUtils.confirm(this, getString(2131100160), new RemoveListClickListener(this, item));
	}

	/**
	 * Cancelling goes to SyncCancelListener.
	 */
	void showRemoveBackupProgressDialog(int count) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setTitle(2131100119);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMessage(String.format(getString(2131100115), ""));
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setProgress(0);
		this.progressDialog.setMax(count);
		this.progressDialog.setOnCancelListener(new SyncCancelListener(this));
		this.progressDialog.show();
	}

	/**
	 * Needs both storage ready and a non-empty APK path. The entry is added without an ExecMode,
	 * and the dialog is shown before the task so the task can report progress into it.
	 */
	void backupApp(AppPolicy item) {
		String path = BackupPaths.getApkPath();
		if (StreamUtils.isReady() && !StringUtils.isEmpty(path)) {
			showDeleteProgressDialog(1);
			AppEntryList markedList = new AppEntryList();
			markedList.add(new AppLocationEntry(item));
			startUninstallTask(markedList);
		} else {
			this.appController.getToaster().show(String.format(getString(2131100068, path)));
		}
	}

	/**
	 * The dialog maximum equals markedList.size(). Status 17 is logged with the formatted names as
	 * the package argument and the versions in the apk slot.
	 */
	void startMoveBatch(AppEntryList markedList) {
		showMoveProgressDialog(markedList.size());
		startMoveTask(markedList);
		showStatusMessage(17, String.format(getString(2131100361), markedList.getNames()), markedList.getVersions());
	}

	/**
	 * The confirmation text includes the app label; without storage only a toast appears.
	 */
	void confirmRemoveBackup(AppPolicy item) {
		if (StreamUtils.isReady()) {
			DialogUtils.confirm(this, String.format(getString(2131100112), item.getLabel()), new DeleteItemClickListener(this, item));
		} else {
			this.appController.getToaster().show(getString(2131100114));
		}
	}

	/**
	 * The detail screen receives the package under the "packagename" key and is started with
	 * request code 0; subclasses can redirect it through getDetailActivityClass.
	 */
	void openDetails(AppPolicy item) {
		Intent intent = new Intent();
		intent.setClass(this, getDetailActivityClass());
		Bundle bundle = new Bundle();
		bundle.putString("packagename", item.getPackageName());
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	/**
	 * Together with isTapOpensBackup and isTapOpensSign, defaults to false when the preference is
	 * unset.
	 */
	boolean isTapOpensDetails() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100276), false);
	}

	/**
	 * The item must be a BackupItem or the cast throws. The status menu is refilled for this one
	 * entry before showing.
	 */
	void showBackupItemDialog(AppPolicy item) {
		AppInfo2 backupItem = (AppInfo2) item;
		AppEntryList markedList = new AppEntryList();
		markedList.add(new AppLocationEntry(backupItem));
		AppPolicyManager.fillArchiveMenu(markedList, this.statusMenuList);
		new ItemListDialog(this, getResources().getDrawable(2130837557), getString(2131100220), this.statusMenuList,
				2130903044, 2131296307, 2131296308, 2131296309, getString(2131099662), getString(2131099663), null,
				new BackupItemListener(this, markedList)).create().show();
	}

	boolean isTapOpensBackup() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100280), false);
	}

	/**
	 * The Custom entry text is rewritten on every call from the current custom label. signMenuList
	 * is shared with showSignFilterDialog, so that dialog shows the updated text too.
	 */
	void showItemSignDialog(AppPolicy item) {
		String label = String.format(getString(2131100208), AppPolicyManager.getCustomSignLabel(this));
		this.signMenuList.setItemText(SignType.Custom.ordinal(), label);
		new ListDialogBuilder(this, getResources().getDrawable(2130837557), getString(2131100186), this.signMenuList,
				new ItemSignListener(this, item)).build().show();
	}

	boolean isTapOpensSign() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100284), false);
	}

	/**
	 * Defaults to true, so system apps are listed unless turned off.
	 */
	boolean isShowSystemApps() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100262), true);
	}

	void notifyListChanged() {
		this.appListAdapter.notifyDataSetChanged();
	}

	void refreshController() {
		this.menuController.refreshView();
	}

	/**
	 * This flag, isShowCpuRate and isShowTraffic are compared with the adapter's state in
	 * onResume; their defaults are false, false and true.
	 */
	final boolean isLargeSymbolIcon() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100233), false);
	}

	final boolean isShowCpuRate() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100253), false);
	}

	// returns true when the restore prompt was shown
	boolean promptRestoreConfig() {
		boolean shown = false;
		if (AppPolicyManager.canAccessConfig() && FileUtils.exists(BackupPaths.getSettingsPath() + "/gmappmgr.xml")) {
			DialogUtils.confirm(this, getString(2131100207), new RetryClickListener(this));
			shown = true;
		}

		return shown;
	}

	final boolean isShowTraffic() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100302), true);
	}

	/**
	 * Synchronized with the unbind, save and load methods because they share
	 * rootServiceConnection. A bind is tried only when getPackageInfo finds the probed package;
	 * NameNotFoundException leaves testInfo null and the client stays unbound.
	 */
	private synchronized void bindRootService() {
		this.rootServiceConnection = new FavoritePackageClient();		
		PackageInfo testInfo = null;
		PackageManager pm = getPackageManager();

		try {
			testInfo = pm.getPackageInfo(ConfigFacade.getBackupStringById(270), 0);			
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (testInfo != null) {
			if (!this.rootServiceConnection.isBound()) {
				this.rootServiceConnection.bind(this);
				this.rootServiceConnection.isBound();
			}
		}
	}

	/**
	 * Unbinding is skipped when the client never bound, which happens whenever the probed package
	 * was absent.
	 */
	private synchronized void unbindRootService() {
		if (!this.rootServiceConnection.isBound()) return;
		unbindService(this.rootServiceConnection);
	}

	/**
	 * Collects names over the model's whole cache with CollectNamesFilter and joins them with ";".
	 * Example: a, b and c give "a;b;c", and no names give an empty string. Nothing is saved while
	 * the client is unbound.
	 */
	final synchronized void saveFilterList() {
		if (!this.rootServiceConnection.isBound()) return;
		
		List<String> nameList = new LinkedList<String>();
		CollectNamesFilter listener = new CollectNamesFilter(this, nameList);
		this.appDataModel.visitCache(new FilterVisitor(listener));
		
		StringBuilder sb = new StringBuilder("");
		
		for (String name: nameList) {
			if (sb.length() > 0) {
				sb.append(";");
			}

			sb.append(name);
		}
		
		String filtersToSave = sb.toString();			
		this.rootServiceConnection.setFavoritePackages(filtersToSave);
	}

	/**
	 * The saved string is split on ";" into map keys with null values, so duplicates collapse:
	 * "a;b;a" gives keys a and b. An empty string leaves the map empty, but ApplyMarksFilter still
	 * visits every cached entry, and refreshAll follows in both cases.
	 */
	final synchronized void loadFilterList() {
		if (!this.rootServiceConnection.isBound()) return;
		
		Map<String, String> nameTable = new HashMap<String, String>();
		
		String filtersInput = this.rootServiceConnection.getFavoritePackages();
		String[] names = StringUtils.isEmpty(filtersInput)
								? null
								: filtersInput.split(";");
		
		if ((names != null) && (names.length > 0)) {
			for (String name: names) {
				nameTable.put(name, null);
			}
		}

		ApplyMarksFilter applyFilter = new ApplyMarksFilter(this, nameTable);
		this.appDataModel.visitCache(new FilterVisitor(applyFilter));
		this.appDataModel.refreshAll(null);
	}

	/**
	 * All three conditions must hold; the notice text carries the SDK version name.
	 */
	void showTrialNotice() {
		if (isTrial() && !isFullVersion() && this.appController.shouldShowTrialNotice(getAppState())) {
			this.appController.getToaster().show(String.format(getString(2131100108), SdkInfo.getVersionName()), 1);
		}
	}

	/**
	 * The field is nulled only after a dismiss, so a dialog that is not showing keeps its
	 * reference.
	 */
	final void dismissWaitDialog() {
		if (!DialogUtils.isShowing(this.waitDialog)) return;
		this.waitDialog.dismiss();
		this.waitDialog = null;
	}

	/**
	 * Clears the same root view that release() treats as the content view.
	 */
	void clearRootLayout() {
		RelativeLayout rootLayout = (RelativeLayout) findViewById(2131296256);
		if (rootLayout != null) {
			ViewCleaner.clear(rootLayout);
		}
	}

	/**
	 * Every task start and onDestroy path closes its dialog through this; as with
	 * dismissWaitDialog, the field is nulled only when the dialog was showing.
	 */
	final void dismissProgressDialog() {
		if (!DialogUtils.isShowing(this.progressDialog)) return;
		this.progressDialog.dismiss();
		this.progressDialog = null;
	}

	/**
	 * The body is formatted with the device brand, device name and Android release so reports
	 * carry device details.
	 */
	void sendFeedback() {
		String subject = getString(2131099671);
		getAppState().getFeedbackSender().send(this, ConfigFacade.getFeedbackAddress(), subject,
				String.format(getString(2131099673), Build.BRAND, Build.DEVICE, Build.VERSION.RELEASE));
	}

	/**
	 * Teardown order matters. The menu lists and refreshHelper go first; views are unhooked only
	 * when the content view still exists. The receiver, controller, filters and appController
	 * follow, and this screen's list is removed from the shared model before it is released.
	 * super.release() runs last.
	 */
	@Override
	public final void release() {

		this.signMenuList.release();
		this.helpMenuList.release();
		this.statusMenuList.release();

		this.refreshHelper.release();
		this.refreshHelper = null;
	
		RelativeLayout contentView = (RelativeLayout) findViewById(2131296256);
		if (contentView != null) {
			// The watcher is detached from the box before it is disposed, so no text event can
			// reach a disposed watcher.
			this.searchBox.removeTextChangedListener(this.searchWatcher);
			this.searchBox = null;
			this.searchWatcher.dispose();
			this.searchWatcher = null;
			
			this.searchToggleText.setOnClickListener(null);
			this.searchToggleText = null;
			this.searchToggleIcon.setOnClickListener(null);
			this.searchToggleIcon.setImageDrawable(null);
			this.searchToggleIcon = null;
			this.helpText.setOnClickListener(null);
			this.helpText = null;
		
			// Listeners and backgrounds are cleared before each view is removed, so no callback
			// keeps the activity reachable.
			for (int i = 0; i < this.quickButtons.length; i++) {
				this.quickButtons[i].setOnClickListener(null);
				this.quickButtons[i].setBackgroundColor(0);
				contentView.removeView(this.quickButtons[i]);
				this.quickButtons[i] = null;
			}
	
			this.optimizeButton.setOnClickListener(null);
			contentView.removeView(this.optimizeButton);
			this.optimizeButton = null;
			
			this.killButton.setOnClickListener(null);
			this.killButton.setCompoundDrawables(null, null, null, null);
			contentView.removeView(this.killButton);
			this.killButton = null;
			
			this.forceKillButton.setOnClickListener(null);
			this.forceKillButton.setCompoundDrawables(null, null, null, null);
			contentView.removeView(this.forceKillButton);
			this.forceKillButton = null;
			this.buttonBarLayout = null;
			
			this.sortButton.setOnClickListener(null);
			this.sortButton.setCompoundDrawables(null, null, null, null);
			contentView.removeView(this.sortButton);
			this.sortButton = null;
			
			this.filterButton.setOnClickListener(null);
			this.filterButton.setCompoundDrawables(null, null, null, null);
			contentView.removeView(this.filterButton);
			this.filterButton = null;
			
			this.settingsButton.setOnClickListener(null);
			this.settingsButton.setCompoundDrawables(null, null, null, null);
			contentView.removeView(this.settingsButton);
			this.settingsButton = null;
			this.toolbarLayout = null;
	
			this.cpuText = null;
			this.memText = null;
			this.trafficText = null;
	
			this.listView.setOnItemClickListener(null);
			this.listView.setOnItemLongClickListener(null);
			this.listView.setOnItemSelectedListener(null);
			contentView.removeView(this.listView);
			// The adapter is detached from the list before it is released, so the ListView cannot
			// call into a released adapter.
			this.listView.setAdapter(null);
			this.listView = null;
			
			this.appListAdapter.release();
			this.appListAdapter = null;
	
			contentView.removeAllViews();
		}

		this.mediaStateReceiver.release();
		this.mediaStateReceiver = null;

		this.menuController.release();
		this.menuController = null;

		this.itemFilter.dispose();
		this.markedFilter.dispose();
		this.storageFilter.dispose();
		this.appFilter.dispose();
		this.packageFilter.dispose();
		this.whitelistFilter.dispose();
		this.activeItemFilter.dispose();
		this.auxiliaryFilter.dispose();
		
		this.appController.dispose();
		this.appController = null;
		
		// removeList must come before release so the shared model holds no reference to the
		// released list.
		this.appDataModel.removeList(this.appDataStore);
		this.appDataStore.release();
		this.appDataStore = null;
		this.appDataModel = null;
		
		super.release();
	}

	/**
	 * Window features must be requested before setContentView, which onCreate calls after this.
	 * Below API 11 a left title icon is requested; applyWindowIcon sets its drawable later.
	 */
	@Override
	protected final void prepareWindow() {
		
		super.prepareWindow();

		Window win = getWindow();
		if (SdkInfo.getSdkVersion() < 11) {
			win.requestFeature(Window.FEATURE_LEFT_ICON);
		}

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTitle(2131099954);
	}

	@Override
	protected final void applyWindowIcon() {
		if (SdkInfo.getSdkVersion() < 11) {
			Window win = getWindow();
			win.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, 2130837504);
		}
	}

	protected Class getDetailActivityClass() {
		return AppDetailActivity.class;
	}

	protected Class getHelpActivityClass() {
		return HelpActivity.class;
	}

	protected Class getSettingsActivityClass() {
		return App2SdPreferences.class;
	}

	/**
	 * Returns null here; subclasses may supply a class.
	 */
	protected Class getExtraActivityClass() {
		return null;
	}

	/**
	 * In landscape, the header is hidden when either display dimension is 400 pixels or less: 480
	 * by 320 hides it, 800 by 480 leaves it as is. Leaving landscape shows it again if it was
	 * hidden, and landscape on a larger screen does not change it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		if (headerLayout != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();			
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if ((metrics.heightPixels <= 400) || (metrics.widthPixels <= 400)) {
					headerLayout.setVisibility(View.GONE);
				}

			} else if (headerLayout.getVisibility() == View.GONE) {
				headerLayout.setVisibility(View.VISIBLE);
			}
		}
		
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Steps run in dependency order. The model list is registered before the adapter is built on
	 * it, the controller's policies are registered before the menus are filled, and the handler
	 * exists before refreshHelper and the verification messages use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903040);
		applyWindowIcon();

		this.appDataModel = ((AppMainApplication) getApplicationContext()).getAppManager();
		this.appDataStore = new AppListType1(this.appDataModel);
		this.appDataModel.addList(this.appDataStore);
		
		this.appController = new AppPolicyManager(this);
		AppPolicyManager.registerActionReceivers();
		this.appController.registerBackupPolicies();
		this.appController.registerPolicies();
		
		// Extracted before bindRootService and before any task can use the executor; the arguments
		// come from the controller's category names and the library's major version.
		RootExecutor.extractBinary(this,
								AppPolicyManager.getCategoryName(4096),
								ResultUtils.majorVersion,
								AppPolicyManager.getCategoryName(4097));

		bindRootService();
		
		this.itemFilter = new ItemFilter();
		this.markedFilter = new MarkedFilter();		
		this.storageFilter = new StorageFilter(ExecMode.preferExternal);
		this.appFilter = new AppFilter();
		this.packageFilter = new PackageFilter(getPackageName());				
		this.whitelistFilter = new PackageWhitelistFilter();
		this.activeItemFilter = new ActiveItemFilter();
		this.auxiliaryFilter = new AppFilter2();

		this.signMenuList = new CheckableItemList();
		this.appController.fillSignMenu(this.signMenuList);

		this.statusMenuList = new CheckableItemList();
		this.appController.fillStatusMenu(this.statusMenuList);

		this.helpMenuList = new CheckableItemList();
		this.appController.fillHelpMenu(this.helpMenuList);

		this.uiHandler = new MessageHandler(this);
		// The first refresh runs 500 ms after creation, through refreshRunnable.
		this.uiHandler.postDelayed(this.refreshRunnable, 500);

		this.refreshHelper = new PlaceholderViewTask(this,
													this,
													this.uiHandler,
													new FirstCharProvider(this));
		
		RelativeLayout platformView = (RelativeLayout) findViewById(R.id.platformView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, R.id.titleText);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Inflated with a null parent, so lp supplies the layout rules. The info bar below is
		// placed BELOW the header by its id, so the inflated root needs an id.
		this.headerLayout = (RelativeLayout) inflater.inflate(2130903043, null);
		platformView.addView(this.headerLayout, lp);

		// The info bar is 40 dp tall, converted to pixels for this display.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																			Dimens.dipToPixels(this, 40));
		
		lp2.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		this.infoLayout = (RelativeLayout) inflater.inflate(2130903041, null);		
		this.infoLayout.setBackgroundResource(2130837506);
		platformView.addView(this.infoLayout, lp2);

		// The banner is added only when ads are supported and the app is not the full version.
		boolean addAdView = isAdSupported() && !isFullVersion();
		if (addAdView) {
			AdBannerView client = new AdBannerView(this);
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.main_banner);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adLayout.addView(client, lp3);
		}
		
		// One listener serves both the package name text and the icon, so tapping either does the
		// same thing.
		ShowInfoClickListener onShowInfoClick = new ShowInfoClickListener(this);

		this.searchToggleText = (TextView) findViewById(R.id.packName);
		this.searchToggleText.setOnClickListener(onShowInfoClick);
		this.searchToggleIcon = (ImageView) findViewById(R.id.packIcon);
		this.searchToggleIcon.setOnClickListener(onShowInfoClick);
		this.optimizeButton = (Button) findViewById(R.id.btn_optimize);

		this.buttonBarLayout = (RelativeLayout) findViewById(R.id.buttonBarLayout);
		this.killButton = (Button) findViewById(R.id.btn_clear_cache);
		this.killButton.setOnClickListener(new ResetCacheClickListener(this));
		this.forceKillButton = (Button) findViewById(R.id.btn_clear_data);
		this.forceKillButton.setOnClickListener(new ClearDataClickListener(this));

		this.toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarLayout);
		this.sortButton = (Button) findViewById(R.id.btn_sort);
		this.sortButton.setOnClickListener(new RefreshClickListener(this));
		this.filterButton = (Button) findViewById(R.id.btn_select);
		this.filterButton.setOnClickListener(new ToggleViewListener(this));
		this.settingsButton = (Button) findViewById(R.id.btn_settings);
		this.settingsButton.setOnClickListener(new SettingsClickListener(this));

		this.helpText = (TextView) findViewById(R.id.helpText);
		this.helpText.setOnClickListener(new MenuClickListener(this));

		this.searchBox = (EditText) findViewById(R.id.searchBox);
		this.searchWatcher = new SearchTextWatcher(this);
		this.searchBox.addTextChangedListener(this.searchWatcher);

		this.listView = (ListView) findViewById(R.id.listView01);
		this.titleText = (TextView) findViewById(R.id.titleText);
		
		// Joins the six status strings with four spaces after each. Any exception while loading
		// them is printed and the text is left unchanged, so a missing resource does not stop
		// onCreate.
		try {
			StringBuilder sb = new StringBuilder();
			for (int st = 0; st < this.statusTextIds.length; st++) {
				sb.append(getString(this.statusTextIds[st])).append("    ");
			}
			
			TextView info = (TextView) findViewById(R.id.packName);
			info.setText(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.cpuText = (TextView) findViewById(R.id.cpuText);
		this.memText = (TextView) findViewById(R.id.memText);		
		this.trafficText = (TextView) findViewById(R.id.trafficTextAbs);

		this.appListAdapter = new PackageListAdapter(this,
													this.appDataStore,
													AppPolicyManager.permissionIds,
													new ItemRefreshListener(this),
													new SyncListener(this));

		// The adapter loads its data before it is attached, so the first layout already has rows.
		this.appListAdapter.refresh();
		this.listView.setAdapter(this.appListAdapter);
		this.listView.setOnItemClickListener(new ItemClickListener(this));
		this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		this.listView.setOnScrollListener(new ScrollListener(this));
		ListViews.setup(this.listView);

		ProcessAction processAction = ProcessAction.KillProcess;
		Bundle initial = getIntent().getExtras();

		// An "app2sd" extra of true opens the screen in Phone2SD mode and saves
		// SortByLastUpdateTimeDsc, which later launches then load too. Otherwise Expert is chosen
		// only when the expert preference is on and the app is the full version, and KillProcess
		// is the fallback.
		boolean toPhone = (initial != null) ? initial.getBoolean("app2sd", false) : false;
		if (toPhone) {
			processAction = ProcessAction.Phone2SD;
			saveSortOrder(SortOption.SortByLastUpdateTimeDsc);

		} else {
			boolean expertMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100249), false);
			if (expertMode && isFullVersion()) {
				processAction = ProcessAction.Expert;
			}
		}

		this.menuController = new AppActionController(this, processAction);
				
		this.mediaStateReceiver = new MediaStateReceiver(new MediaStateHandler(this));
		this.mediaStateReceiver.register(this, null);
		this.menuController.refreshView();
		
		this.dataListener = new ToggleListener(this);
		getListenerRegistry().add(this.dataListener);
		
		// A failed verification sends message 28 with the error code and skips message 22;
		// markChecked runs in both cases.
		boolean installed = true;
		String pName = getPackageName();
		if (!PackageVerifier.isVerified(this, pName)) {
			installed = false;
			int errorCode = PackageVerifier.getErrorCode(this, pName);
			this.uiHandler.dispatch(28, errorCode, 0, null);
		}

		PackageVerifier.markChecked(this, pName);
		if (installed) {
			this.uiHandler.dispatch(22, 0, 0, null);
		}
		
		// The launch hook is optional; with no application hook this step is skipped.
		LaunchHook p = null;

		ApplicationBase mainApp = (ApplicationBase) getApplication();
		if (mainApp != null) {
			p = mainApp.getLaunchHook();
		}

		if (p != null) {
			p.onLaunch(this);
		}
		
		// The startup prompt appears only when this preference (default true) is on and the prompt
		// itself agrees through shouldShow.
		boolean startupWarnings = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100257),
																								true);
		
		if (startupWarnings) {
			StartupPrompt po = null;
			ApplicationBase pmainApp = (ApplicationBase) getApplication();
			if (pmainApp != null) {
				po = pmainApp.getStartupPrompt();
			}

			if (po != null) {
				if (po.shouldShow(this)) {
					po.show(this);
				}
			}
		}

		if (this.appController.hasInstallLocation()) {
			this.currentMode = this.appController.getInstallLocation();
		}
	}

	/**
	 * Item ids are the MenuAction ordinal plus 1, so none is 0; onMenuItemSelected relies on the
	 * same scheme to recognise Sort.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MenuAction.Refresh.ordinal() + 1, 0, 2131099650).setIcon(2130837546);
		menu.add(0, MenuAction.SelectAll.ordinal() + 1, 1, 2131099656).setIcon(2130837532);
		menu.add(0, MenuAction.Sort.ordinal() + 1, 2, 2131099655).setIcon(2130837552);
		menu.add(0, MenuAction.ClearCache.ordinal() + 1, 3, 2131099963).setIcon(2130837534);
		menu.add(0, MenuAction.SelectFilter.ordinal() + 1, 4, 2131099964).setIcon(2130837520);
		menu.add(0, MenuAction.Donate.ordinal() + 1, 5, 2131099955).setIcon(2130837620);
		menu.add(0, MenuAction.ExpertModeSwitch.ordinal() + 1, 6, 2131099966).setIcon(2130837550);
		menu.add(0, MenuAction.Settings.ordinal() + 1, 7, 2131099652).setIcon(2130837544);
		menu.add(0, MenuAction.About.ordinal() + 1, 8, 2131099648).setIcon(2130837541);
		menu.add(0, MenuAction.Exit.ordinal() + 1, 9, 2131099654).setIcon(2130837536);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The data listener is removed first so no callback arrives during teardown. Each task's
	 * dialog is dismissed and the task stopped and joined in turn. refreshRunnable and handler
	 * messages 1 to 39 are removed before unbinding, and super.onDestroy runs last.
	 */
	@Override
	protected void onDestroy() {

		getListenerRegistry().remove(this.dataListener);
		this.dataListener = null;

		dismissProgressDialog();
		this.uninstallTask = (RiskCheckTask) stopAndJoin(this.uninstallTask);
		dismissProgressDialog();
		this.forceKillTask = (MoveToSdTask) stopAndJoin(this.forceKillTask);
		dismissProgressDialog();
		this.sortTask = (LoadConfigTask) stopAndJoin(this.sortTask);
		dismissProgressDialog();
		this.scanTask = (ExportXmlTask) stopAndJoin(this.scanTask);
		dismissProgressDialog();		
		this.app2sdTask = (RemoveBackupTask) stopAndJoin(this.app2sdTask);
		stopRefreshIndicator();
		dismissWaitDialog();
		setProgressBarIndeterminateVisibility(false);
		this.refreshTask = (StartupCheckTask) stopAndJoin(this.refreshTask);
		dismissProgressDialog();
		this.processTask = (OptimizeProcessesTask) stopAndJoin(this.processTask);
		dismissProgressDialog();
		this.backupTask = (BackupTask) stopAndJoin(this.backupTask);
		dismissProgressDialog();
		this.cleanTask = (AppRemoveTask) stopAndJoin(this.cleanTask);
		dismissProgressDialog();
		this.moveTask = (AppMoveTask) stopAndJoin(this.moveTask);
		dismissProgressDialog();
		this.filterTask = (CacheClearTask) stopAndJoin(this.filterTask);
		dismissProgressDialog();
		this.appTask = (ApkInstallTask) stopAndJoin(this.appTask);
		this.uiHandler.removeCallbacks(this.refreshRunnable);
		
		for (int i = 1; i <= 39; i++) {
			this.uiHandler.removeMessages(i);
		}

		unbindRootService();

		super.onDestroy();
	}

	/**
	 * The search key flips searchVisible, reapplies the panel and refreshes the controller's view;
	 * the event still goes on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			this.searchVisible = !this.searchVisible;
			toggleSearchPanel();
			this.menuController.refreshView();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The sort dialog opens only when the Sort item carries a submenu.
		if (item.getItemId() == (MenuAction.Sort.ordinal() + 1)) {
			if (item.getSubMenu() != null) {
				this.menuController.showSortDialog();
			}
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rv = true;

		switch (item.getItemId()) {
		// The home item opens the about dialog with the help screen class; the last argument is
		// false for one store type, set by the build configuration. Returns true without calling
		// super.
		case android.R.id.home:
			new AboutDialog(this, getHelpActivityClass(),
					AppConfig.vendor != StoreType.Amazon)
					.show();
			
			break;
			
		default:
			// Every other item goes to the controller first, and super's result is returned.
			this.menuController.onMenuItemSelected(item);
			rv = super.onOptionsItemSelected(item);
			
			break;		
		}

		return rv;
	}

	@Override
	protected void onPause() {
		// The helper is idle while paused; onResume turns it back on according to a preference.
		this.refreshHelper.setActive(false);		
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.menuController.prepareMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		
		// The preference defaults to true, so the helper is active unless turned off.
		boolean showAd = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131100237), true);
		this.refreshHelper.setActive(showAd);		
		App2SdPreferences.updateHint(this, 2131296266);

		boolean useLargeSymbol = isLargeSymbolIcon();
		// Each display option is compared with the adapter's current state. renewCache ends true
		// if any of the three differs; for example, with large icons on in preferences but off in
		// the adapter, the first comparison already makes it true. Only then are all three
		// settings pushed at once.
		boolean renewCache = useLargeSymbol != this.appListAdapter.onItemShown(DisplayOption.UseLargeSymbolIcon.ordinal());
		
		boolean showCpu = isShowCpuRate();
		boolean needRefresh = (showCpu != this.appListAdapter.onItemShown(DisplayOption.ShowCPURate.ordinal()))
							|| renewCache;

		boolean showTraffic = isShowTraffic();
		renewCache = (showTraffic != this.appListAdapter.onItemShown(DisplayOption.ShowTraffic.ordinal())) || needRefresh;
					
		if (renewCache) {
			this.appListAdapter.pause();

			// resume sits in finally, so the adapter leaves update mode even if setSelected
			// throws.
			try {
				this.appListAdapter.setSelected(DisplayOption.UseLargeSymbolIcon.ordinal(), useLargeSymbol);	
				this.appListAdapter.setSelected(DisplayOption.ShowCPURate.ordinal(), showCpu);
				this.appListAdapter.setSelected(DisplayOption.ShowTraffic.ordinal(), showTraffic);	
			} finally {
				this.appListAdapter.resume();
			}
		}

		// The search panel is reapplied from searchVisible, button visibility is updated, and then
		// the list is refreshed.
		toggleSearchPanel();		
		this.menuController.updateButtonVisibility();
		refreshList();
		super.onResume();
	}

	@Override
	protected void onStart() {
		// The application is marked as foreground. Any previous loading dialog is closed before a
		// new one is shown, so waitDialog holds only the latest.
		getAppState().setBackground(false);
		dismissWaitDialog();
		showLoadingDialog();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Marks the application as in the background while this screen is stopped.
		getAppState().setBackground(true);
		super.onStop();

	}

	protected Class getTaskActivityClass() {
		return DonateActivity.class;
	}

	/**
	 * Returns the RootExecutor that the application hands out from getAdManager; killApp uses it
	 * to kill packages when root is available.
	 */
	protected final RootExecutor getImageCache() {
		return ((AppMainApplication) getApplicationContext()).getAdManager();
	}

	/**
	 * After a mode switch the list shows the new mode's rows.
	 */
	void onModeChanged() {
		refreshFilter(this);
	}

	/**
	 * Donations go through the payments that billing offers.
	 */
	boolean isDonationAllowed() {
		return !((ApplicationBase) getApplication()).getModuleHost().getBilling().getPayments().isEmpty();
	}

	DataWrapper getTrackProvider() {
		return ((ApplicationBase) getApplication()).getModuleHost().getBilling();
	}

	/**
	 * True when billing finds a track for this activity.
	 */
	boolean canInstallWebApp() {
		return getTrackProvider().findTrack(this) != null;
	}

	/**
	 * The firewall levels for the selected apps.
	 */
	void showConfigFirewallDialog() {
		new ListDialogBuilder(this, getResources().getDrawable(2130837557), getString(R.string.ctx_firewall),
				getFirewallLevels(), new ListItemClickHandler(this)).build().show();
	}

	/**
	 * The firewall levels for one app.
	 */
	void showConfiguringFirewallDialog(AppPolicy item) {
		new ListDialogBuilder(this, getResources().getDrawable(2130837557), item.getLabel(),
				getFirewallLevels(), new FirewallLevelListener(this, item)).build().show();
	}

	/**
	 * Builds a fresh list from the levels string array on each call, with no icons, so checks from
	 * one dialog do not carry into the next.
	 */
	private CheckableItemList getFirewallLevels() {
		CheckableItemList levels = new CheckableItemList();
		for (String level : getResources().getStringArray(R.array.app_manager_levels)) {
			levels.addItem(null, level);
		}
		return levels;
	}

	/**
	 * Setting the text fires the attached SearchTextWatcher, so clearing the box also restarts
	 * filtering through it.
	 */
	static void resetSearch(AppManagerActivity activity) {
		activity.searchBox.setText("");
	}

	/**
	 * The defaults differ: light backup is off, while backup XML and backup policy are on until
	 * the user changes them.
	 */
	static boolean isLightBackupEnabled(AppManagerActivity activity) {
		return getFlag(activity, R.string.key_light_backup, false);
	}

	static boolean isBackupXmlEnabled(AppManagerActivity activity) {
		return getFlag(activity, R.string.key_backup_xml, true);
	}

	static boolean isBackupPolicyEnabled(AppManagerActivity activity) {
		return getFlag(activity, R.string.key_backup_policy, true);
	}

	/**
	 * The search text matches package names too.
	 */
	static boolean isKeepDataEnabled(AppManagerActivity activity) {
		return getFlag(activity, R.string.key_search_package_names, false);
	}

	/**
	 * Reads a boolean preference whose key is the string resource keyId, returning defValue when
	 * it is unset.
	 */
	private static boolean getFlag(AppManagerActivity activity, int keyId, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(keyId), defValue);
	}
}
