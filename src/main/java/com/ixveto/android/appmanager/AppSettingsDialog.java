/*
 * Shows a rule editor dialog whose checkboxes mirror the flags of an AppRuleSet, and writes the
 * user's choices back into that same set. The constructor inflates the layout and binds each box
 * to a field. It then attaches check-change listeners and only afterwards loads every box from the
 * rule set, so the listeners also run while the boxes are being loaded. applyCheckedStates later
 * rebuilds the flags inside a beginUpdate/endUpdate pair: it resets them, then passes false for
 * each unchecked box. dispose detaches every listener and drops every reference, so it must come
 * after the last call to applyCheckedStates.
 */
package com.ixveto.android.appmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.a.c.a.Disposable;
import com.ixveto.android.strings.AdjustedState;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.AutoRunState;
import com.ixveto.android.strings.AutoStartToggle;
import com.ixveto.android.strings.BackgroundToggle;
import com.ixveto.android.strings.BackupMode;
import com.ixveto.android.strings.BackupState;
import com.ixveto.android.strings.BootToggle;
import com.ixveto.android.strings.CacheToggle;
import com.ixveto.android.strings.ForegroundToggle;
import com.ixveto.android.strings.InstallLocation;
import com.ixveto.android.strings.LocaleToggle;
import com.ixveto.android.strings.LockToggle;
import com.ixveto.android.strings.NetworkToggle;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.PackageSubType;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.RunningState;
import com.ixveto.android.strings.SyncToggle;
import com.ixveto.android.strings.SystemAppState;
import com.ixveto.android.strings.UpdateToggle;
import com.ixveto.android.strings.VisibilityState;

/**
 * Builds on the platform AlertDialog for its title, icon, buttons and content view, and implements
 * Disposable so the owner can release the boxes and listeners once the dialog is no longer needed.
 */
public final class AppSettingsDialog extends AlertDialog implements Disposable{

    /**
     * Read here only to look up the OK and Cancel button labels; dispose sets it to null.
     */
    private Context context = null;
    /**
     * The caller's rule set, stored by reference. The constructor reads it to load the boxes, and
     * applyCheckedStates writes into it directly, so the caller sees those changes in its own
     * object.
     */
    private AppRuleSet settings = null;
    View.OnClickListener clickListener = null;
    
    /**
     * Used once in the constructor to inflate the layout, then kept only until dispose clears it.
     */
    private LayoutInflater inflater = null;
    /**
     * Root of the inflated layout; every checkbox is looked up inside it. dispose treats a
     * non-null value as the sign that the boxes still need their listeners removed.
     */
    private RelativeLayout contentView = null;
    
    /**
     * Each box maps to its own flag in the rule set. Unchecking one box of a Yes/No pair checks
     * its partner, so after the initial load at least one of the two stays checked.
     */
    CheckBox userPackageCheck = null;
    /**
     * Install-location boxes that refine userPackageCheck. applyCheckedStates reads them only
     * while userPackageCheck is checked.
     */
    CheckBox phoneCanMoveToSdCheck = null;
    CheckBox sdCardCheck = null;
    CheckBox phoneOnlyCheck = null;
    
    /**
     * System packages have a single box with no partner; unchecking it affects only the
     * SystemPackage flag under StorageType.
     */
    CheckBox systemPackageCheck = null;
    
    /**
     * Each box backs its own flag under RunningStatus, and the two are written independently.
     */
    CheckBox runningCheck = null;
    CheckBox notRunningCheck = null;
    
    /**
     * Yes and No are separate flags under AppBlocked and are loaded and applied one box at a time.
     */
    CheckBox blockedYesCheck = null;
    CheckBox blockedNoCheck = null;
    
    /**
     * Parent/child group. autoRunCheck has no flag of its own and stands for either adjusted flag,
     * while the two adjusted boxes decide which of those flags remain. autoRunNoCheck maps to the
     * separate No flag.
     */
    CheckBox autoRunCheck = null;
    CheckBox autoRunNoCheck = null;
    CheckBox adjustedAutoRunCheck = null;
    CheckBox notAdjustedAutoRunCheck = null;
    
    /**
     * Same parent/child shape as auto-run: backupCheck stands for either the BackupApk or the
     * BackupInfo flag, and noBackupCheck maps to BackupMode.No.
     */
    CheckBox backupCheck = null;
    CheckBox noBackupCheck = null;
    CheckBox backupApkCheck = null;
    CheckBox backupInfoCheck = null;
    
    CheckBox installedYesCheck = null;
    CheckBox installedNoCheck = null;
    
    /**
     * Same parent/child shape again: internetCheck stands for either the Adjusted or the
     * NotAdjusted flag, and noInternetCheck maps to AdjustedState.No.
     */
    CheckBox internetCheck = null;
    CheckBox noInternetCheck = null;
    CheckBox adjustedInternetCheck = null;
    CheckBox notAdjustedInternetCheck = null;
    
    /**
     * Every remaining pair is a plain Yes/No pair. Each uses its own enum for the ordinals, such
     * as BootToggle or NetworkToggle, but only the ordinal numbers reach the rule set, so the enum
     * just supplies the index.
     */
    CheckBox callOutgoingYesCheck = null;
    CheckBox callOutgoingNoCheck = null;
    
    CheckBox sendMessageYesCheck = null;
    CheckBox sendMessageNoCheck = null;
    
    CheckBox cameraYesCheck = null;
    CheckBox cameraNoCheck = null;
    
    CheckBox wakeLockYesCheck = null;
    CheckBox wakeLockNoCheck = null;
    CheckBox contactYesCheck = null;
    CheckBox contactNoCheck = null;
    
    CheckBox gmailYesCheck = null;
    CheckBox gmailNoCheck = null;
    
    CheckBox phoneStateYesCheck = null;
    CheckBox phoneStateNoCheck = null;
    
    CheckBox locationYesCheck = null;
    CheckBox locationNoCheck = null;
    
    CheckBox bookmarkYesCheck = null;
    CheckBox bookmarkNoCheck = null;
    
    CheckBox doNotKillYesCheck = null;
    CheckBox doNotKillNoCheck = null;
    
    CheckBox adYesCheck = null;
    CheckBox adNoCheck = null;
    
    /**
     * Protected, so instances come from a subclass or from code in this package. All building and
     * loading happens here, so the dialog shows what the rule set held at construction time;
     * nothing in this class reloads it later.
     */
    protected AppSettingsDialog(Context context, AppRuleSet settings, View.OnClickListener listener)
    {
        super(context);
        
        this.context = context;
        this.settings = settings;
        this.clickListener = listener;
        
        super.setTitle(R.string.rule);
        super.setIcon(R.drawable.ic_launcher);
        
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so no parent layout params are applied. The resulting view
        // is handed to the dialog by setView at the end of the constructor.
        contentView = (RelativeLayout)inflater.inflate(R.layout.app_rule_settings_dialog, null);
        
        userPackageCheck = (CheckBox)contentView.findViewById(R.id.user_check);
        systemPackageCheck = (CheckBox)contentView.findViewById(R.id.system_check);
        phoneCanMoveToSdCheck = (CheckBox)contentView.findViewById(R.id.phone_movable_check);
        sdCardCheck = (CheckBox)contentView.findViewById(R.id.sdcard_check);
        phoneOnlyCheck = (CheckBox)contentView.findViewById(R.id.phone_only_check);
        
        // Listeners are attached before any box is loaded. As a result, each setChecked further
        // down that changes a box's state runs that box's listener. Loading first would let the
        // boxes change without their listeners seeing it.
        userPackageCheck.setOnCheckedChangeListener(new StorageGroupListener(this));
        systemPackageCheck.setOnCheckedChangeListener(new KeepCheckedListenerEleven(this));
        
        // One listener instance serves all three install-location boxes; it reads all three.
        CheckGroupSyncListener userSubTypeListener = new CheckGroupSyncListener(this);
        
        phoneCanMoveToSdCheck.setOnCheckedChangeListener(userSubTypeListener);
        sdCardCheck.setOnCheckedChangeListener(userSubTypeListener);
        phoneOnlyCheck.setOnCheckedChangeListener(userSubTypeListener);
        
        runningCheck = (CheckBox)contentView.findViewById(R.id.running_check);
        notRunningCheck = (CheckBox)contentView.findViewById(R.id.not_running_check);
        // Each box of a pair gets its own listener instance, each built with this dialog so it can
        // reach the other fields.
        runningCheck.setOnCheckedChangeListener(new KeepCheckedListenerFifteen(this));
        notRunningCheck.setOnCheckedChangeListener(new KeepCheckedListenerSixteen(this));
        
        blockedYesCheck = (CheckBox)contentView.findViewById(R.id.blocked_yes_check);
        blockedNoCheck = (CheckBox)contentView.findViewById(R.id.blocked_no_check);
        blockedYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerSeventeen(this));
        blockedNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerEighteen(this));
        
        autoRunCheck = (CheckBox)contentView.findViewById(R.id.auto_run_yes_check);
        autoRunNoCheck = (CheckBox)contentView.findViewById(R.id.auto_run_no_check);
        adjustedAutoRunCheck = (CheckBox)contentView.findViewById(R.id.adjust_autorun_check);
        notAdjustedAutoRunCheck = (CheckBox)contentView.findViewById(R.id.not_adjust_autorun_check);
        
        // The parent and its No partner get separate listeners, while both adjusted sub-boxes
        // share the single instance created next.
        autoRunCheck.setOnCheckedChangeListener(new AutoRunGroupListener(this));
        autoRunNoCheck.setOnCheckedChangeListener(new AutoRunFallbackListener(this));
        
        AutoRunOptionListener autoRunSubTypeListener = new AutoRunOptionListener(this);
        adjustedAutoRunCheck.setOnCheckedChangeListener(autoRunSubTypeListener);
        notAdjustedAutoRunCheck.setOnCheckedChangeListener(autoRunSubTypeListener);
        
        backupCheck = (CheckBox)contentView.findViewById(R.id.backup_yes_check);
        noBackupCheck = (CheckBox)contentView.findViewById(R.id.backup_no_check);
        backupApkCheck = (CheckBox)contentView.findViewById(R.id.backup_apk_check);
        backupInfoCheck = (CheckBox)contentView.findViewById(R.id.backup_app_info_check);
        
        // Same wiring as auto-run: separate listeners for the parent and for No, and one shared
        // instance for the apk and info sub-boxes.
        backupCheck.setOnCheckedChangeListener(new BackupGroupListener(this));
        noBackupCheck.setOnCheckedChangeListener(new BackupFallbackListener(this));
        
        BackupOptionListener backupSubTypeListener = new BackupOptionListener(this);
        backupApkCheck.setOnCheckedChangeListener(backupSubTypeListener);
        backupInfoCheck.setOnCheckedChangeListener(backupSubTypeListener);
        
        installedYesCheck = (CheckBox)contentView.findViewById(R.id.installed_yes_check);
        installedNoCheck = (CheckBox)contentView.findViewById(R.id.installed_no_check);
        installedYesCheck.setOnCheckedChangeListener(new InstalledNoFallbackListener(this));
        installedNoCheck.setOnCheckedChangeListener(new InstalledYesFallbackListener(this));
          
        ((RelativeLayout)(contentView.findViewById(R.id.install_loc_check_row))).setVisibility(View.GONE);
        
        internetCheck = (CheckBox)contentView.findViewById(R.id.internet_yes_check);
        noInternetCheck = (CheckBox)contentView.findViewById(R.id.internet_no_check);
        adjustedInternetCheck = (CheckBox)contentView.findViewById(R.id.adjusted_check);
        notAdjustedInternetCheck = (CheckBox)contentView.findViewById(R.id.not_adjusted_check);
        
        // Same wiring again for internet access, with one listener instance shared by the two
        // adjusted sub-boxes.
        internetCheck.setOnCheckedChangeListener(new InternetGroupListener(this));
        noInternetCheck.setOnCheckedChangeListener(new InternetFallbackListener(this));
        
        InternetOptionListener internetSubTypeListener = new InternetOptionListener(this);
        adjustedInternetCheck.setOnCheckedChangeListener(internetSubTypeListener);
        notAdjustedInternetCheck.setOnCheckedChangeListener(internetSubTypeListener);
        
        callOutgoingYesCheck = (CheckBox)contentView.findViewById(R.id.call_out_yes_check);
        callOutgoingNoCheck = (CheckBox)contentView.findViewById(R.id.call_out_no_check);
        callOutgoingYesCheck.setOnCheckedChangeListener(new CallOutgoingNoFallbackListener(this));
        callOutgoingNoCheck.setOnCheckedChangeListener(new CallOutgoingYesFallbackListener(this));
        
        sendMessageYesCheck = (CheckBox)contentView.findViewById(R.id.send_msg_yes_check);
        sendMessageNoCheck = (CheckBox)contentView.findViewById(R.id.send_msg_no_check);
        sendMessageYesCheck.setOnCheckedChangeListener(new SendMessageNoFallbackListener(this));
        sendMessageNoCheck.setOnCheckedChangeListener(new SendMessageYesFallbackListener(this));
        
        wakeLockYesCheck = (CheckBox)contentView.findViewById(R.id.wakelock_yes_check);
        wakeLockNoCheck = (CheckBox)contentView.findViewById(R.id.wakelock_no_check);
        wakeLockYesCheck.setOnCheckedChangeListener(new WakeLockNoFallbackListener(this));
        wakeLockNoCheck.setOnCheckedChangeListener(new WakeLockYesFallbackListener(this));
        
        cameraYesCheck = (CheckBox)contentView.findViewById(R.id.camera_yes_check);
        cameraNoCheck = (CheckBox)contentView.findViewById(R.id.camera_no_check);
        cameraYesCheck.setOnCheckedChangeListener(new CameraNoFallbackListener(this));
        cameraNoCheck.setOnCheckedChangeListener(new CameraYesFallbackListener(this));
        
        contactYesCheck = (CheckBox)contentView.findViewById(R.id.contact_yes_check);
        contactNoCheck = (CheckBox)contentView.findViewById(R.id.contact_no_check);
        contactYesCheck.setOnCheckedChangeListener(new ContactNoFallbackListener(this));
        // The No box of the contact pair uses a different listener class than the Yes/No pairs
        // above it; every pair from here down gets two separately built listeners.
        contactNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerOne(this));
        
        gmailYesCheck = (CheckBox)contentView.findViewById(R.id.gmail_yes_check);
        gmailNoCheck = (CheckBox)contentView.findViewById(R.id.gmail_no_check);
        gmailYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerTwo(this));
        gmailNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerThree(this));
        
        phoneStateYesCheck = (CheckBox)contentView.findViewById(R.id.phone_state_yes_check);
        phoneStateNoCheck = (CheckBox)contentView.findViewById(R.id.phone_state_no_check);
        phoneStateYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerFour(this));
        phoneStateNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerFive(this));
        
        locationYesCheck = (CheckBox)contentView.findViewById(R.id.location_yes_check);
        locationNoCheck = (CheckBox)contentView.findViewById(R.id.location_no_check);
        locationYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerSix(this));
        locationNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerSeven(this));
        
        bookmarkYesCheck = (CheckBox)contentView.findViewById(R.id.bookmark_yes_check);
        bookmarkNoCheck = (CheckBox)contentView.findViewById(R.id.bookmark_no_check);
        bookmarkYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerEight(this));
        bookmarkNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerNine(this));
        
        doNotKillYesCheck = (CheckBox)contentView.findViewById(R.id.do_not_kill_yes_check);
        doNotKillNoCheck = (CheckBox)contentView.findViewById(R.id.do_not_kill_no_check);
        doNotKillYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerTen(this));
        doNotKillNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerTwelve(this));
        
        adYesCheck = (CheckBox)contentView.findViewById(R.id.ad_yes_check);
        adNoCheck = (CheckBox)contentView.findViewById(R.id.ad_no_check);
        adYesCheck.setOnCheckedChangeListener(new KeepCheckedListenerThirteen(this));
        adNoCheck.setOnCheckedChangeListener(new KeepCheckedListenerFourteen(this));
        
        // Sub-boxes are loaded before their parent userPackageCheck. Because the listeners are
        // already active, this order decides which states they see when the parent changes, so
        // keep child-before-parent when adding boxes.
        phoneCanMoveToSdCheck.setChecked(settings.isSubTypeSet(PackageSubType.UserPackageSubType,
                                                               InstallLocation.PhoneCanMoveToSD.ordinal()));
        sdCardCheck.setChecked(settings.isSubTypeSet(PackageSubType.UserPackageSubType,
                                                     InstallLocation.SDCard.ordinal()));
        phoneOnlyCheck.setChecked(settings.isSubTypeSet(PackageSubType.UserPackageSubType,
                                                        InstallLocation.PhoneOnly.ordinal()));
        
        
        // Flags are addressed by the kind ordinal and the value ordinal, so reordering constants
        // in RuleKind or in any of these value enums changes which flag each box reads and writes.
        userPackageCheck.setChecked(settings.isFlagSet(RuleKind.StorageType.ordinal(),
                                                       PackageKind.UserPackage.ordinal()));
        systemPackageCheck.setChecked(settings.isFlagSet(RuleKind.StorageType.ordinal(),
                                                         PackageKind.SystemPackage.ordinal()));
        
        runningCheck.setChecked(settings.isFlagSet(RuleKind.RunningStatus.ordinal(),
                                                   RunningState.Running.ordinal()));
        notRunningCheck.setChecked(settings.isFlagSet(RuleKind.RunningStatus.ordinal(),
                                                      RunningState.NotRunning.ordinal()));
        
        // Each box of a Yes/No pair reads its own flag, so the set can load both boxes checked, or
        // both unchecked, before any listener acts.
        blockedYesCheck.setChecked(settings.isFlagSet(RuleKind.AppBlocked.ordinal(),
                                                      VisibilityState.Yes.ordinal()));
        blockedNoCheck.setChecked(settings.isFlagSet(RuleKind.AppBlocked.ordinal(),
                                                     VisibilityState.No.ordinal()));
        
        // Sub-boxes are loaded first, then the parent is derived from them. Example:
        // AdjustedAutoRun set and NotAdjustedAutoRun clear gives adjusted checked, not adjusted
        // unchecked, and autoRunCheck checked. With both flags clear, the parent loads unchecked.
        adjustedAutoRunCheck.setChecked(settings.isFlagSet(RuleKind.CanAutoRun.ordinal(),
                                                           AutoRunState.AdjustedAutoRun.ordinal()));
        notAdjustedAutoRunCheck.setChecked(settings.isFlagSet(RuleKind.CanAutoRun.ordinal(),
                                                              AutoRunState.NotAdjustedAutoRun.ordinal()));
        // No flag backs autoRunCheck; its state is the OR of the two adjusted flags read just
        // above.
        autoRunCheck.setChecked(settings.isFlagSet(RuleKind.CanAutoRun.ordinal(),
                                                   AutoRunState.AdjustedAutoRun.ordinal()) || 
                                settings.isFlagSet(RuleKind.CanAutoRun.ordinal(),
                                                   AutoRunState.NotAdjustedAutoRun.ordinal()));
        
        // The No flag is read on its own. If it and an adjusted flag are both set, autoRunCheck
        // and autoRunNoCheck are both passed true.
        autoRunNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAutoRun.ordinal(),
                                                     AutoRunState.No.ordinal()));
        
        // Same order as auto-run. Example: only BackupInfo set gives apk unchecked, info checked,
        // and backupCheck checked through the OR below.
        backupApkCheck.setChecked(settings.isFlagSet(RuleKind.HasBackup.ordinal(),
                                                             BackupMode.BackupApk.ordinal())); 
        backupInfoCheck.setChecked(settings.isFlagSet(RuleKind.HasBackup.ordinal(),
                                                                       BackupMode.BackupInfo.ordinal())); 
        backupCheck.setChecked(settings.isFlagSet(RuleKind.HasBackup.ordinal(),
                                                  BackupMode.BackupApk.ordinal()) ||
                               settings.isFlagSet(RuleKind.HasBackup.ordinal(),
                                                  BackupMode.BackupInfo.ordinal()));
        
        // BackupMode.No is independent of the two backup modes, just as the auto-run No flag is
        // independent of its adjusted flags.
        noBackupCheck.setChecked(settings.isFlagSet(RuleKind.HasBackup.ordinal(), BackupMode.No.ordinal()));
        
        // The installed pair uses the LockToggle ordinals for Yes and No under InstalledApp.
        installedYesCheck.setChecked(settings.isFlagSet(RuleKind.InstalledApp.ordinal(), 
                                                       LockToggle.Yes.ordinal()));
        installedNoCheck.setChecked(settings.isFlagSet(RuleKind.InstalledApp.ordinal(),
                                                     LockToggle.No.ordinal()));
        
        // Same derivation again. Example: only NotAdjusted set gives adjusted unchecked, not
        // adjusted checked, and internetCheck checked; with neither set, internetCheck loads
        // unchecked.
        adjustedInternetCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessInternet.ordinal(),
                                                            AdjustedState.Adjusted.ordinal()));
        notAdjustedInternetCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessInternet.ordinal(),
                                                               AdjustedState.NotAdjusted.ordinal()));
        
        internetCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessInternet.ordinal(),
                                                    AdjustedState.Adjusted.ordinal()) ||
                                 settings.isFlagSet(RuleKind.CanAccessInternet.ordinal(),
                                                    AdjustedState.NotAdjusted.ordinal()));
        
        noInternetCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessInternet.ordinal(),
                                                      AdjustedState.No.ordinal()));
        
        // From here on, each box reads exactly one flag, and no pair has a derived parent.
        callOutgoingYesCheck.setChecked(settings.isFlagSet(RuleKind.CanCallOutgoing.ordinal(),
                                                           BootToggle.Yes.ordinal()));
        callOutgoingNoCheck.setChecked(settings.isFlagSet(RuleKind.CanCallOutgoing.ordinal(),
                BootToggle.No.ordinal()));
        
        sendMessageYesCheck.setChecked(settings.isFlagSet(RuleKind.CanSendMessage.ordinal(),
                NetworkToggle.Yes.ordinal()));
        sendMessageNoCheck.setChecked(settings.isFlagSet(RuleKind.CanSendMessage.ordinal(),
                NetworkToggle.No.ordinal()));
        
        wakeLockYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessWakeLock.ordinal(),
                UpdateToggle.Yes.ordinal()));
        wakeLockNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessWakeLock.ordinal(),
                UpdateToggle.No.ordinal()));
        
        cameraYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessCamera.ordinal(),
                BackupState.Yes.ordinal()));
        cameraNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessCamera.ordinal(),
                BackupState.No.ordinal()));
        
        contactYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessContact.ordinal(),
                AutoStartToggle.Yes.ordinal()));
        contactNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessContact.ordinal(),
                AutoStartToggle.No.ordinal()));
        
        gmailYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessGmail.ordinal(),
                BackgroundToggle.Yes.ordinal()));
        gmailNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessGmail.ordinal(),
                BackgroundToggle.No.ordinal()));
        
        phoneStateYesCheck.setChecked(settings.isFlagSet(RuleKind.CanReadPhoneState.ordinal(),
                CacheToggle.Yes.ordinal()));
        phoneStateNoCheck.setChecked(settings.isFlagSet(RuleKind.CanReadPhoneState.ordinal(),
                CacheToggle.No.ordinal()));
        
        locationYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessLocation.ordinal(),
                ForegroundToggle.Yes.ordinal()));
        locationNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessLocation.ordinal(),
                ForegroundToggle.No.ordinal()));
        
        bookmarkYesCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessBookmark.ordinal(),
                SystemAppState.Yes.ordinal()));
        bookmarkNoCheck.setChecked(settings.isFlagSet(RuleKind.CanAccessBookmark.ordinal(),
                SystemAppState.No.ordinal()));
        
        doNotKillYesCheck.setChecked(settings.isFlagSet(RuleKind.MarkedAsDoNotKill.ordinal(),
                LocaleToggle.Yes.ordinal()));
        doNotKillNoCheck.setChecked(settings.isFlagSet(RuleKind.MarkedAsDoNotKill.ordinal(),
                LocaleToggle.No.ordinal()));
        
        adYesCheck.setChecked(settings.isFlagSet(RuleKind.HasAD.ordinal(),
                SyncToggle.Yes.ordinal()));
        adNoCheck.setChecked(settings.isFlagSet(RuleKind.HasAD.ordinal(),
                SyncToggle.No.ordinal()));
               
        // setButton and setButton2 are the older AlertDialog calls for the positive and negative
        // buttons. Each listener is constructed with this dialog.
        super.setButton(this.context.getString(R.string.ok),
                 	    new OkDialogListener(this));
        
        super.setButton2(this.context.getString(R.string.cancel), 
        				new CancelDialogListener(this));
       
        // The content view is attached last, after every box has been wired and loaded.
        super.setView(contentView);
    }
    
    // Clears the rule flags whose checkboxes are unchecked.
    public final void applyCheckedStates()
    {
        // All writes are bracketed by beginUpdate and endUpdate, so any new write must go between
        // the two calls.
        settings.beginUpdate();
        
        // Flags are reset first so the result depends only on the boxes as they stand now. Every
        // later call passes false, so a checked box makes no call and its flag keeps whatever
        // state the reset left.
        settings.resetFlags();
        
        // When userPackageCheck is unchecked, only the UserPackage flag is passed false; the
        // location sub-types get no call, whatever the location boxes show.
        if (userPackageCheck.isChecked() == false) {
           settings.onChanged(RuleKind.StorageType.ordinal(), 
                                 PackageKind.UserPackage.ordinal(), false);
        } else {          	
        	// Each unchecked location is passed to updateSubType by ordinal, and checked ones get
        	// no call. Example: with only sdCardCheck checked, updateSubType runs for
        	// PhoneCanMoveToSD and then PhoneOnly.
        	if (phoneCanMoveToSdCheck.isChecked() == false) {
        		settings.updateSubType(PackageSubType.UserPackageSubType, 
        				InstallLocation.PhoneCanMoveToSD.ordinal());
        	}
        	if(sdCardCheck.isChecked() == false) {
        		settings.updateSubType(PackageSubType.UserPackageSubType, 
        				InstallLocation.SDCard.ordinal());
        	}
        	if(phoneOnlyCheck.isChecked() == false) {
        		settings.updateSubType(PackageSubType.UserPackageSubType,
        				InstallLocation.PhoneOnly.ordinal());
        	}
        } 
        // Handled outside the user branch, so the system flag follows systemPackageCheck whatever
        // the user boxes show.
        if (systemPackageCheck.isChecked() == false) {
           settings.onChanged(RuleKind.StorageType.ordinal(), 
                                PackageKind.SystemPackage.ordinal(), false);
        }
        // Running and not running are checked separately; with both boxes unchecked, both flags
        // are passed false.
        if (runningCheck.isChecked() == false) {
            settings.onChanged(RuleKind.RunningStatus.ordinal(), 
                                RunningState.Running.ordinal(), false);
        }
        if (notRunningCheck.isChecked() == false) {
            settings.onChanged(RuleKind.RunningStatus.ordinal(), 
                                RunningState.NotRunning.ordinal(), false);
        }
        
        // Each box of the blocked pair is handled on its own, in the same way as the running pair.
        if (blockedYesCheck.isChecked() == false) {
           settings.onChanged(RuleKind.AppBlocked.ordinal(), 
                                    VisibilityState.Yes.ordinal(), false);
        }
        if (blockedNoCheck.isChecked() == false) {
           settings.onChanged(RuleKind.AppBlocked.ordinal(), 
                                    VisibilityState.No.ordinal(), false);
        }
        
        // An unchecked parent clears both adjusted flags regardless of the sub-boxes; a checked
        // parent lets each sub-box decide. Example: parent checked, adjusted checked and not
        // adjusted unchecked means only NotAdjustedAutoRun is passed false.
        if (autoRunCheck.isChecked() == false) {
            settings.onChanged(RuleKind.CanAutoRun.ordinal(), 
                                AutoRunState.AdjustedAutoRun.ordinal(), false);
            settings.onChanged(RuleKind.CanAutoRun.ordinal(), 
                                AutoRunState.NotAdjustedAutoRun.ordinal(), false);
         } else {
             if (adjustedAutoRunCheck.isChecked() == false) {
                 settings.onChanged(RuleKind.CanAutoRun.ordinal(), 
                                     AutoRunState.AdjustedAutoRun.ordinal(), false);
             }
             if (notAdjustedAutoRunCheck.isChecked() == false) {
                 settings.onChanged(RuleKind.CanAutoRun.ordinal(), 
                                     AutoRunState.NotAdjustedAutoRun.ordinal(), false);
             }
         }
         // The No flag sits outside the parent branch, so it depends on autoRunNoCheck alone.
         if (autoRunNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAutoRun.ordinal(), 
                                 AutoRunState.No.ordinal(), false);
          }
          
          // Same shape as auto-run. Example: parent checked, apk unchecked and info checked means
          // only BackupApk is passed false; with the parent unchecked, both modes are passed
          // false.
          if (backupCheck.isChecked() == false) {
              settings.onChanged(RuleKind.HasBackup.ordinal(), 
                                  BackupMode.BackupApk.ordinal(), false);
              settings.onChanged(RuleKind.HasBackup.ordinal(), 
                      BackupMode.BackupInfo.ordinal(), false);
           } else {
               if (backupApkCheck.isChecked() == false) {
                   settings.onChanged(RuleKind.HasBackup.ordinal(), 
                                       BackupMode.BackupApk.ordinal(), false);
               }
               if (backupInfoCheck.isChecked() == false) {
                   settings.onChanged(RuleKind.HasBackup.ordinal(), 
                            BackupMode.BackupInfo.ordinal(), false);
               }
           }
           // BackupMode.No depends only on noBackupCheck.
           if (noBackupCheck.isChecked() == false) {
               settings.onChanged(RuleKind.HasBackup.ordinal(), 
                                   BackupMode.No.ordinal(), false);
            }
          
        // Same shape again. Example: with internetCheck unchecked, Adjusted and NotAdjusted are
        // both passed false even if their boxes are still checked.
        if (internetCheck.isChecked() == false) {
            settings.onChanged(RuleKind.CanAccessInternet.ordinal(), 
                                AdjustedState.Adjusted.ordinal(), false);
            settings.onChanged(RuleKind.CanAccessInternet.ordinal(), 
                                AdjustedState.NotAdjusted.ordinal(), false);
         } else {
             if (adjustedInternetCheck.isChecked() == false) {
                 settings.onChanged(RuleKind.CanAccessInternet.ordinal(), 
                                     AdjustedState.Adjusted.ordinal(), false);
             }
             if (notAdjustedInternetCheck.isChecked() == false) {
                 settings.onChanged(RuleKind.CanAccessInternet.ordinal(), 
                                     AdjustedState.NotAdjusted.ordinal(), false);
             }
         }
         // AdjustedState.No depends only on noInternetCheck.
         if (noInternetCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessInternet.ordinal(), 
                                 AdjustedState.No.ordinal(), false);
          }
         
         // The remaining pairs are flat: each unchecked box passes false for its own flag, and Yes
         // and No are handled independently.
         if (callOutgoingYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanCallOutgoing.ordinal(), 
                                 BootToggle.Yes.ordinal(), false);
          }
         if (callOutgoingNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanCallOutgoing.ordinal(), 
                                 BootToggle.No.ordinal(), false);
          }
         if (sendMessageYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanSendMessage.ordinal(), 
                                 NetworkToggle.Yes.ordinal(), false);
          }
         if (sendMessageNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanSendMessage.ordinal(), 
                                 NetworkToggle.No.ordinal(), false);
         }
         if (wakeLockYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessWakeLock.ordinal(), 
                                 UpdateToggle.Yes.ordinal(), false);
          }
         if (wakeLockNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessWakeLock.ordinal(), 
                                 UpdateToggle.No.ordinal(), false);
         }
         if (cameraYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessCamera.ordinal(), 
                                 BackupState.Yes.ordinal(), false);
          }
         if (cameraNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessCamera.ordinal(), 
                                 BackupState.No.ordinal(), false);
         }
         if (contactYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessContact.ordinal(), 
                                 AutoStartToggle.Yes.ordinal(), false);
          }
         if (contactNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessContact.ordinal(), 
                                 AutoStartToggle.No.ordinal(), false);
         }
         if (gmailYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessGmail.ordinal(), 
                                 AutoStartToggle.Yes.ordinal(), false);
          }
         if (gmailNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessGmail.ordinal(), 
                                 AutoStartToggle.No.ordinal(), false);
         }
         if (phoneStateYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanReadPhoneState.ordinal(), 
                                 CacheToggle.Yes.ordinal(), false);
          }
         if (phoneStateNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanReadPhoneState.ordinal(), 
                                 CacheToggle.No.ordinal(), false);
         }
         if (locationYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessLocation.ordinal(), 
                                 ForegroundToggle.Yes.ordinal(), false);
          }
         if (locationNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessLocation.ordinal(), 
                                 ForegroundToggle.No.ordinal(), false);
         }
         if (bookmarkYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessBookmark.ordinal(), 
                                 SystemAppState.Yes.ordinal(), false);
          }
         if (bookmarkNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.CanAccessBookmark.ordinal(), 
                                 SystemAppState.No.ordinal(), false);
         }
         if (doNotKillYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.MarkedAsDoNotKill.ordinal(), 
                                 LocaleToggle.Yes.ordinal(), false);
          }
         if (doNotKillNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.MarkedAsDoNotKill.ordinal(), 
                                 LocaleToggle.No.ordinal(), false);
         }
         
         if (adYesCheck.isChecked() == false) {
             settings.onChanged(RuleKind.HasAD.ordinal(), SyncToggle.Yes.ordinal(), false);
          }
         // Last write of the batch; nothing after this point touches the flags before endUpdate.
         if (adNoCheck.isChecked() == false) {
             settings.onChanged(RuleKind.HasAD.ordinal(), SyncToggle.No.ordinal(), false);
         }
         
        // Reached only when every call above returns normally, and it closes the batch opened by
        // beginUpdate.
        settings.endUpdate();
    }
 	
 	/**
 	 * The guarded block runs once: contentView is nulled at its end, so any later call skips it
 	 * and only nulls the remaining fields again. After dispose, calling applyCheckedStates throws
 	 * NullPointerException, starting with settings.
 	 */
 	@Override
	public final void dispose() {	
		if(contentView!=null) {
			// Each listener was built with this dialog. Removing it before dropping the box
			// reference breaks the link from the view back to the dialog.
			userPackageCheck.setOnCheckedChangeListener(null);
		    userPackageCheck=null;
		    phoneCanMoveToSdCheck.setOnCheckedChangeListener(null);
		    phoneCanMoveToSdCheck=null;
		    sdCardCheck.setOnCheckedChangeListener(null);
		    sdCardCheck = null;
		    phoneOnlyCheck.setOnCheckedChangeListener(null);
		    phoneOnlyCheck = null;
		    
		    systemPackageCheck.setOnCheckedChangeListener(null);
		    systemPackageCheck=null;
		    
		    runningCheck.setOnCheckedChangeListener(null); 
		    runningCheck = null;
		    notRunningCheck.setOnCheckedChangeListener(null);
		    notRunningCheck = null;
		    
		    blockedYesCheck.setOnCheckedChangeListener(null);
		    blockedYesCheck = null;
		    blockedNoCheck.setOnCheckedChangeListener(null);
		    blockedNoCheck = null;
		    
		    // The parent and No boxes are detached together with the shared sub-box listener, so
		    // no listener stays reachable from any auto-run box.
		    autoRunCheck.setOnCheckedChangeListener(null);
		    autoRunCheck = null;
		    autoRunNoCheck.setOnCheckedChangeListener(null);
		    autoRunNoCheck = null;
		    adjustedAutoRunCheck.setOnCheckedChangeListener(null);
		    adjustedAutoRunCheck = null;
		    notAdjustedAutoRunCheck.setOnCheckedChangeListener(null);
		    notAdjustedAutoRunCheck = null;
		    
		    backupCheck.setOnCheckedChangeListener(null);
		    backupCheck = null;
		    noBackupCheck.setOnCheckedChangeListener(null);
		    noBackupCheck = null;
		    backupApkCheck.setOnCheckedChangeListener(null);
		    backupApkCheck = null;
		    backupInfoCheck.setOnCheckedChangeListener(null);
		    backupInfoCheck = null;
		    
		    installedYesCheck.setOnCheckedChangeListener(null);
		    installedYesCheck = null;
		    installedNoCheck.setOnCheckedChangeListener(null);
		    installedNoCheck = null;
		    
		    // The shared internet sub-box listener is removed from both of its boxes, as are the
		    // shared listeners of the other groups.
		    internetCheck.setOnCheckedChangeListener(null);
		    internetCheck = null;
		    noInternetCheck.setOnCheckedChangeListener(null);
		    noInternetCheck = null;
		    adjustedInternetCheck.setOnCheckedChangeListener(null);
		    adjustedInternetCheck = null;
		    notAdjustedInternetCheck.setOnCheckedChangeListener(null);
		    notAdjustedInternetCheck = null;
		    
		    callOutgoingYesCheck.setOnCheckedChangeListener(null);
		    callOutgoingYesCheck = null;
		    callOutgoingNoCheck.setOnCheckedChangeListener(null);
		    callOutgoingNoCheck = null;
		    
		    sendMessageYesCheck.setOnCheckedChangeListener(null);
		    sendMessageYesCheck = null;
		    sendMessageNoCheck.setOnCheckedChangeListener(null);
		    sendMessageNoCheck = null;
		    
		    wakeLockYesCheck.setOnCheckedChangeListener(null);
		    wakeLockYesCheck = null;
		    wakeLockNoCheck.setOnCheckedChangeListener(null);
		    wakeLockNoCheck = null;
		    
		    cameraYesCheck.setOnCheckedChangeListener(null);
		    cameraYesCheck = null;
		    cameraNoCheck.setOnCheckedChangeListener(null);
		    cameraNoCheck = null;
		    
		    contactYesCheck.setOnCheckedChangeListener(null);
		    contactYesCheck = null;
		    contactNoCheck.setOnCheckedChangeListener(null);
		    contactNoCheck = null;
		    
		    gmailYesCheck.setOnCheckedChangeListener(null);
		    gmailYesCheck = null;
		    gmailNoCheck.setOnCheckedChangeListener(null);
		    gmailNoCheck = null;
		    
		    phoneStateYesCheck.setOnCheckedChangeListener(null);
		    phoneStateYesCheck = null;
		    phoneStateNoCheck.setOnCheckedChangeListener(null);
		    phoneStateNoCheck = null;
		    
		    locationYesCheck.setOnCheckedChangeListener(null);
		    locationYesCheck = null;
		    locationNoCheck.setOnCheckedChangeListener(null);
		    locationNoCheck = null;
		    
		    bookmarkYesCheck.setOnCheckedChangeListener(null);
		    bookmarkYesCheck = null;
		    bookmarkNoCheck.setOnCheckedChangeListener(null);
		    bookmarkNoCheck = null;
		    
		    doNotKillYesCheck.setOnCheckedChangeListener(null);
		    doNotKillYesCheck = null;
		    doNotKillNoCheck.setOnCheckedChangeListener(null);
		    doNotKillNoCheck = null;
		    
		    adYesCheck.setOnCheckedChangeListener(null);
		    adYesCheck = null;
		    adNoCheck.setOnCheckedChangeListener(null);
		    adNoCheck = null;
		    
		    // Nulled last so the guard above skips this block on every later call.
		    contentView = null;
		}
		
		// These statements run on every call, even when the block above was skipped; setting the
		// fields to null again has no further effect.
		inflater = null;
		
		clickListener = null;
		settings = null;
        context = null;
	}
}
