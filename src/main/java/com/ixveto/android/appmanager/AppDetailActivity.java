/*
 * Screen that lists the components of one installed package, named by the "packagename" intent
 * extra, and lets the user enable or disable them one at a time or run whole-package tasks.
 * onCreate resolves the package through FirewallManager, builds a ComponentManager whose item list
 * backs a CheckableListAdapter, and starts an ApplyTask behind a loading dialog. Row taps open an
 * action dialog built from actionMenu, and dispatchAction and onOptionsItemSelected route the
 * chosen action. Each action path checks settings support, logs the action through
 * showNotification, shows the shared progress dialog and starts its own background task. onDestroy
 * closes every dialog, stops and joins every task and clears handler messages 1 to 6.
 */
package com.ixveto.android.appmanager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.ComponentItem;
import com.ixveto.android.strings.ComponentManager;
import com.ixveto.android.strings.FirewallManager;
import com.ixveto.android.ui.CheckableListAdapter;
import com.ixveto.android.common.app.ui.ComponentListEntry;
import com.ixveto.android.common.app.ui.UnavailableNotice;
import com.welveto.module.plugin.AdBannerView;
import com.framework.api.log.ActionLog;
import com.welveto.theme.ThemedActivity;
import com.toolkit.ui.core.widget.DialogUtils;
import com.toolkit.ui.core.widget.ImageUtils;
import com.app.core.base.view.list.CheckableItemList;
import com.app.core.base.view.list.ListDialogBuilder;
import com.common.util.base.BaseHandler;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.a.d.a.async.ControlledThread;

public abstract class AppDetailActivity extends ThemedActivity{
	/**
	 * Records an action through the ActionLog from loadLogStore when the notification preference
	 * allows it. The action code picks a fixed string resource as the log text: only codes 20, 21,
	 * 22 and 31 to 34 have one.
	 */
	private void showNotification(int action, String notificationTitle, String string2, String string3) {
		int resId = 0;
		switch (action) {
			case 20:
				resId = 2131100524;
				break;
			case 21:
				resId = 2131100527;
				break;
			case 22:
				resId = 2131100529;
				break;
			case 31:
				resId = 2131100531;
				break;
			case 32:
				resId = 2131100533;
				break;
			case 33:
				resId = 2131100535;
				break;
			case 34:
				resId = 2131100537;
				break;
		}
		// resId stays 0 when no case matched, for example action 40, so getString is skipped and
		// the empty string is logged.
		final String s = resId == 0 ? "" : getString(resId);
		// notify preference
		boolean notification = PreferenceManager.getDefaultSharedPreferences(AppDetailActivity.this).getBoolean(getString(2131100245), true);
		if (notification) {
			((ActionLog) loadLogStore()).log(action, s, notificationTitle, string2, string3);
		}
	}
	/**
	 * Enables or disables one component row, and ignores a null item. Without settings support it
	 * only redraws the list and shows UnavailableNotice.
	 */
	void toggleEnable(ComponentListEntry item) {
		if (item == null)
			return;
		if (this.appManager.getSettings().isSupported()){
			// The log title format is chosen by the item's current enabled state and filled with
			// the display name and component name joined by " | ", for example "Mail |
			// SyncService".
			showNotification(20, String.format(getString((item.isEnabled() ? 2131100526 : 2131100525)), new StringBuilder(String.valueOf(this.currentApp.getDisplayName())).append(" | ").append(item.getName()).toString()), this.currentApp.getPackageName(),item.getComponentName());
			// The dialog is shown before the busy check, so when the previous toggle task has not
			// finished it is dismissed at once and no new task starts.
			this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
			if (ControlledThread.isFinished(this.toggleThread)){
				this.toggleThread = new ToggleAppTask(this, item);
				this.toggleThread.start();
			}else
				dismissToggleProgress();
		}else{
			this.listAdapter.notifyDataSetChanged();
			UnavailableNotice.show(this);
		}
	}
	/**
	 * Closes the shared progressDialog only while it is showing, then drops the reference. The
	 * apply, reset and disable variants below have the same body.
	 */
	final void dismissToggleProgress() {
		if (DialogUtils.isShowing(this.progressDialog)){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	/**
	 * Logs action 21 and starts a ResetAllTask in applyThread. It uses the same support check and
	 * busy guard as toggleEnable and does nothing without a current app.
	 */
	private void applyCurrentApp() {
		if (this.currentApp == null)
			return;
		if (this.appManager.getSettings().isSupported()){
			showNotification(21, String.format(getString(2131100528), this.currentApp.getDisplayName()), this.currentApp.getPackageName(), null);
			this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);

			if (ControlledThread.isFinished(this.applyThread)){
				this.applyThread = new ResetAllTask(this);
				this.applyThread.start();
			}else
				dismissApplyProgress();
		}else{
			UnavailableNotice.show(this);
		}
	}
	final void dismissApplyProgress() {
		if (DialogUtils.isShowing(this.progressDialog)){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}


	/**
	 * Logs action 22 and starts an EnableAllTask in resetThread. It uses the same support check
	 * and busy guard and does nothing without a current app.
	 */
	private void resetCurrentApp() {
		if (this.currentApp == null)
			return;
		if (this.appManager.getSettings().isSupported()){
			showNotification(22, String.format(getString(2131100530), this.currentApp.getDisplayName()), this.currentApp.getPackageName(), null);
			this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
			if (ControlledThread.isFinished(this.resetThread)){
				this.resetThread = new EnableAllTask(this);
				this.resetThread.start();
			} else
				dismissResetProgress();
		}else{
			UnavailableNotice.show(this);
		}
	}
	final void dismissResetProgress() {
		if (DialogUtils.isShowing(this.progressDialog)){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	/**
	 * Private, called by the disable branch of onOptionsItemSelected and by onDestroy.
	 */
	private void dismissDisableProgress() {
		if (DialogUtils.isShowing(this.progressDialog)){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	/**
	 * Shows the rows again with their current state.
	 */
	final void refreshList() {
		// The adapter exists only when onCreate built appList, and releaseResources nulls it, so
		// this check is needed.
		if (this.listAdapter != null)
			this.listAdapter.notifyDataSetChanged();
	}
	/**
	 * Closes the dialog shown while ApplyTask loads. onCreate calls it when a load is already
	 * running, and onDestroy calls it as well.
	 */
	final void dismissLoadingDialog(){

       if (DialogUtils.isShowing(this.loadingDialog)){
           this.loadingDialog.dismiss();
           this.loadingDialog = null;
       }
	}

	/**
	 * actionPosition is taken as a MenuAction2 ordinal, so it must lie within values() or an
	 * ArrayIndexOutOfBoundsException is thrown. Actions with no case, such as Exit, do nothing.
	 * The toggle case casts the item to ComponentListEntry, so the item must be one.
	 */
	public final void dispatchAction(int actionPosition, ComponentItem item) {
	
		if (item == null)
			return;
		MenuAction2 action = MenuAction2.values()[actionPosition];
		
		switch (action) {
			case ToogleEnableState:
				this.toggleEnable((ComponentListEntry)item);
				break;
			case ResetAll:
				this.resetCurrentApp();
				break;
			case ApplyAll:
				this.applyCurrentApp();
				break;
		}
	}
	/**
	 * Updates entries of the four-entry actionMenu from onCreate by MenuAction2 ordinal. The
	 * toggle entry title is chosen by the item's enabled state, and the dialog message names the
	 * item. A null item shows nothing.
	 */
	public final void showAppActions(final ComponentItem item) {
		if (item != null){
			this.actionMenu.setItemVisible(MenuAction2.ToogleEnableState.ordinal(), true);
			final String text = (item.isEnabled() ? getString(2131100505) : getString(2131100504));
			this.actionMenu.setItemTitle(MenuAction2.ToogleEnableState.ordinal(), text);
			this.actionMenu.setItemVisible(MenuAction2.ResetAll.ordinal(), true);
			this.actionMenu.setItemVisible(MenuAction2.Exit.ordinal(), true);
			// The dialog lists actionMenu and hands clicks to an AppItemClickListener2 bound to
			// this item.
			ListDialogBuilder dialog = new ListDialogBuilder(this, getResources().getDrawable(2130837557), getString(2131100512), this.actionMenu, new AppItemClickListener2(this, item));
			dialog.setMessage(String.format(getString(2131100514), item.getName()));
			dialog.build().show();
		}
	}

	@Override
	public final void releaseResources() {
        // View teardown runs only when the root layout is found. Listeners are cleared before the
        // list view is removed and its adapter released, and appList, currentApp and appManager
        // are dropped either way.
        RelativeLayout ll= (RelativeLayout)findViewById(2131296327);

        if(ll != null){
            helpTextView.setOnClickListener(null);
            helpTextView = null;

            helpIconView.setOnClickListener(null);
            helpIconView.setImageDrawable(null);
            helpIconView = null;
            this.actionMenu.release();

            this.iconView = null;
            this.nameView = null;
            this.summaryView = null;
            this.listView.setOnItemClickListener(null);
            this.listView.setOnItemLongClickListener(null);
            this.listView.setOnItemSelectedListener(null);
			ll.removeView(listView);
			this.listView.setAdapter(null);
            this.listView = null;
			if (this.listAdapter != null)
				this.listAdapter.release();
            this.listAdapter = null;
            ll.removeAllViews();
        }
        if(this.appList != null){
			this.appList.release();
			this.appList = null;
        }
        this.currentApp = null;
        this.appManager = null;
	}
	
	@Override
	protected final void setupWindow() {
		super.setupWindow();
		this.getWindow().requestFeature(3); /* LEFT_ICON */
		this.requestWindowFeature(5);
		this.setTitle(2131100502);
	}
	@Override
	protected final void setupTitleIcon() {
		// Sets the drawable of the left-icon feature; onCreate calls this after setContentView.
		this.getWindow().setFeatureDrawableResource(3, 2130837543);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903048);
		this.setupTitleIcon();
		// The application context must be an AppMainApplication, otherwise this cast throws.
		this.appManager = ((AppMainApplication) this.getApplicationContext()).getAppManager();
        this.handler = new ResultHandler(this);
        // Without extras, currentApp and appList stay null, so the list gets no adapter and the
        // header keeps its layout defaults.
        Bundle args = this.getIntent().getExtras();
		if (args != null) {
			String packageName = args.getString("packagename");
            // An empty name posts message 1 to the handler and logs an error. currentApp stays
            // null, so the later null checks skip the header and the list.
            if (StringUtils.isEmpty(packageName)){
				this.handler.sendEmptyMessage(1);
				Logger.error(this, "Illegal Argument");
			}else{
				this.currentApp = this.appManager.findPackage(packageName);
				this.appList = new ComponentManager(this, currentApp, currentApp);
			}
		}
		this.iconView = (ImageView)this.findViewById(2131296329);
		this.nameView = (TextView)this.findViewById(2131296330);
		this.summaryView = (TextView)this.findViewById(2131296331);

		// One listener serves both help views: a tap asks for confirmation, and OK hides the panel
		// through ConfirmOkListener.
		ConfirmDialogClickListener listener =  new ConfirmDialogClickListener(this);

		helpTextView = (TextView)this.findViewById(2131296337);
		helpTextView.setOnClickListener(listener);
		helpIconView = (ImageView) findViewById(2131296338);
		helpIconView.setOnClickListener(listener);


        // The banner is added only when ads are allowed and this is not the pro build.
        boolean isShowAd = this.shouldShowAds() && !this.isProVersion();
        if(isShowAd)
		{
			AdBannerView adView =  new AdBannerView(this);
			RelativeLayout adLayout = (RelativeLayout)findViewById(2131296336);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adLayout.addView(adView,  params);
		}
		try{
			// Joins the four labelIds strings, each followed by four spaces, so labels A, B, C, D
			// give "A    B    C    D    ". Any failure only prints a stack trace and leaves the
			// help text unset.
			StringBuilder stringBuilder = new StringBuilder();
			int index = 0;
			for(; index< labelIds.length; index++)
			{
				stringBuilder.append(getString(labelIds[index])).append("    ");
			}
			String helpTxt = stringBuilder.toString();
			((TextView)findViewById(2131296337)).setText(helpTxt);

		}catch(Exception e)
		{
			e.printStackTrace();
		}

		this.listView = (ListView)this.findViewById(2131296334);

		if (this.appList != null){
			this.appList.getItemList();
			// The adapter shows appList's own item list, which AppItemClickListener indexes by row
			// position, so rows and lookups stay in step.
			this.listAdapter = new CheckableListAdapter(this, this.appList.getItemList().getItems()
					, new ActionResultCallback(this));
			this.listView.setAdapter(this.listAdapter);
		}

		this.listView.setOnItemClickListener(new AppItemClickListener(this));
		// The four entries are added in order, and showAppActions and dispatchAction address them
		// by MenuAction2 ordinal, so this order must match that enum.
		this.actionMenu = new CheckableItemList();
		CheckableItemList menu = this.actionMenu;
		menu.reset();
		menu.addItem(null, getString(2131100504));
		menu.addItem(null, getString(2131100507));
		menu.addItem(null, getString(2131100506));
		menu.addItem(null, getString(2131099654));
		// The header is filled only when the package was found.
		if (this.currentApp != null){
			ImageUtils.setImage(this.iconView, this.currentApp.getPackageName());
			this.nameView.setText(this.currentApp.getDisplayName());
			this.summaryView.setText(String.format(this.getString(2131100503), this.currentApp.getInstaller()));
		}
		// Shows the loading dialog and the title-bar spinner. If ControlledThread.isFinished
		// reports an earlier load still running, the dialog is closed at once and no task starts.
		this.loadingDialog = ProgressDialog.show(this, null, getString(2131099675), true);
		if (ControlledThread.isFinished(this.loadThread)){
            this.setProgressBarIndeterminateVisibility(true);
			this.loadThread = new ApplyTask(this);
			this.loadThread.start();
		}
		else
			this.dismissLoadingDialog();
						
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each item id is its AppAction2 ordinal plus one, and onOptionsItemSelected compares
		// against the same values.
		menu.add(0, AppAction2.ResetCurrApp.ordinal()+1, 0, 2131100506).setIcon(2130837547);
		menu.add(0, AppAction2.ApplyCurrApp.ordinal()+1, 0, 2131100507).setIcon(2130837535);
		menu.add(0, AppAction2.DisableCurrApp.ordinal()+1, 0, 2131100508).setIcon(2130837553);
		menu.add(0, AppAction2.ResetAllApps.ordinal()+1, 0, 2131100509).setIcon(2130837547);
		menu.add(0, AppAction2.BackupAllApps.ordinal()+1, 0, 2131100510).setIcon(2130837548);
		menu.add(0, AppAction2.RestoreAllApps.ordinal()+1, 0, 2131100511).setIcon(2130837555);
		
		menu.add(0, AppAction2.Back.ordinal()+1, 0, 2131099649).setIcon(2130837536);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Each dialog is closed before its task is stopped, and the value returned by stopAndJoin
		// is stored back into the task field. Pending handler messages 1 to 6, including the
		// message 1 that onCreate can post, are removed before super.onDestroy.
		this.dismissLoadingDialog();
		this.setProgressBarIndeterminateVisibility(false);
		this.loadThread = ControlledThread.stopAndJoin(this.loadThread);
		this.dismissToggleProgress();
		this.toggleThread = ControlledThread.stopAndJoin(this.toggleThread);
		this.dismissApplyProgress();
		this.applyThread = ControlledThread.stopAndJoin(this.applyThread);
		this.dismissResetProgress();
		this.resetThread = ControlledThread.stopAndJoin(this.resetThread);
		this.dismissDisableProgress();
		this.disableThread = ControlledThread.stopAndJoin(this.disableThread);
        for (int i = 1; i <= 6; i++)
            this.handler.removeMessages(i);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Back finishes the activity, and apply and reset reuse the same methods as
		// dispatchAction. Disable runs inline: it needs a current app, logs action 31 and starts a
		// DisableAllTask. Every path returns the superclass result.
		int menuId = item.getItemId();
		if (menuId == AppAction2.Back.ordinal()+1) 
			this.finish();
		else if (menuId == AppAction2.ApplyCurrApp.ordinal()+1) 
			this.applyCurrentApp();		
		else if (menuId == AppAction2.ResetCurrApp.ordinal()+1) 
			this.resetCurrentApp();
		else if (menuId == AppAction2.DisableCurrApp.ordinal()+1 && this.currentApp != null){
			if (this.appManager.getSettings().isSupported()){
				showNotification(31, String.format(getString(2131100532), this.currentApp.getDisplayName()), this.currentApp.getPackageName(), null);
				this.progressDialog = ProgressDialog.show(this, null, getString(2131099675), true);
				if (ControlledThread.isFinished(this.disableThread)){
					this.disableThread = new DisableAllTask(this);
					this.disableThread.start();
				} else
					this.dismissDisableProgress();
			} else{
				UnavailableNotice.show(this);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the three all-apps items each time the menu is prepared. getItem takes a position,
		// so this relies on each AppAction2 ordinal matching the add order in onCreateOptionsMenu.
		menu.getItem(AppAction2.ResetAllApps.ordinal()).setVisible(false);
		menu.getItem(AppAction2.BackupAllApps.ordinal()).setVisible(false);
		menu.getItem(AppAction2.RestoreAllApps.ordinal()).setVisible(false);
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
        // Refreshes the panel state and redraws the rows before the superclass resume, so
        // returning to the screen shows the current item state.
        App2SdPreferences.updatePanel(this,2131296335);

        if (this.listAdapter != null)
            this.listAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Null until onCreate finds the package. The apply, reset and disable paths return early while
	 * it is null.
	 */
	private	AppInfo currentApp = null;
    private FirewallManager appManager = null;
    /**
     * Package-private so AppItemClickListener can look up tapped rows.
     */
    ComponentManager appList = null;

	private ImageView iconView = null;
	private TextView nameView = null;
	private TextView summaryView = null;
    /**
     * Receives message 1 on a bad package argument, and onDestroy clears messages 1 to 6.
     */
    BaseHandler handler = null;
	private  ListView listView = null;
    CheckableListAdapter listAdapter = null;
	/**
	 * Four string resources joined into the help text in onCreate.
	 */
	private final int[] labelIds = new int[]{2131100520,2131100521,2131100522,2131100523};

    private TextView helpTextView = null;
    private ImageView helpIconView = null;

	private CheckableItemList actionMenu = null;
    private ProgressDialog loadingDialog = null;
    /**
     * Shared by the toggle, apply, reset and disable paths, so each new action replaces the
     * reference to whichever dialog was shown last.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Each task field keeps its thread so a new start waits until ControlledThread.isFinished
     * reports it finished, and so onDestroy can stop and join it.
     */
    private ToggleAppTask toggleThread = null;
    private ApplyTask loadThread = null;
    private ResetAllTask applyThread = null;
    private EnableAllTask resetThread = null;
	private DisableAllTask disableThread = null;

}
