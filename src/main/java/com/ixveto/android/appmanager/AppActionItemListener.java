/*
 * Turns a tap on a filter menu row into a new rule set for the app list. The tapped position picks
 * an AppFilterType constant, so the row order must match that enum's order, and a position past
 * its end throws. Most entries rebuild the shared selection state in place: beginEdit, clearRules,
 * a few onChanged or updateSubType calls, then applyRules, followed by a list refresh and
 * animation. Three entries instead open a list dialog whose own listener sets the rules on a later
 * tap. Every path ends by hiding the search panel and refreshing the list.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.SyncToggle;
import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.BackupMode;
import com.ixveto.android.strings.BackupState;
import com.ixveto.android.strings.VisibilityState;
import com.ixveto.android.strings.LocaleToggle;
import com.ixveto.android.strings.InstallLocation;
import com.ixveto.android.strings.BootToggle;
import com.ixveto.android.strings.PackageKind;
import com.ixveto.android.strings.PackageSubType;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.RunningState;
import com.ixveto.android.strings.NetworkToggle;
import com.app.core.base.view.list.ListDialogBuilder;

final class AppActionItemListener
    implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * Controller this listener serves; its owner field supplies the selection state, the list
     * calls and the resources used below.
     */
    final AppActionController owner;

    AppActionItemListener(AppActionController actioncontroller)
    {
        owner = actioncontroller;
    }

	/**
	 * The byte argument is never read; this overload only forwards to the one-argument
	 * constructor.
	 */
	AppActionItemListener(AppActionController actioncontroller, byte marker)
    {
        this(actioncontroller);
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Fetched once per tap, and every case that changes rules works on this one object.
        AppRuleSet apprulese = owner.owner.appDataStore.getSelectionState();
        // Row 0 maps to the first AppFilterType constant, row 1 to the second, and so on.
        switch(AppFilterType.values()[position]) {
            case All:
                // beginEdit comes first and applyRules last in each direct filter, with clearRules
                // between them so no earlier filter carries over. The same frame repeats in every
                // case below.
                apprulese.beginEdit();
                apprulese.clearRules();
                // With no rules added in between, All applies an empty rule set.
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CustomFilter:
                // Only the full version gets the custom rule dialog. Other builds see the prompt
                // from appController instead, and no rules change.
                if(owner.owner.isFullVersion()) {
                    new AppSettingsDialog(owner.owner, apprulese, new RefreshClickListener2(this)).show();
                } else {
                    owner.owner.appController.getPrompt().show();
                }
                break;
            case Running:
                apprulese.beginEdit();
                apprulese.clearRules();
                // The second argument is an int ordinal, so only the constant's position within
                // its enum reaches the rule set. The third argument is false in every onChanged
                // call in this file.
                apprulese.onChanged(RuleKind.RunningStatus.ordinal(), RunningState.NotRunning.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case UserPackage:
                apprulese.beginEdit();
                apprulese.clearRules();
                // SystemPackage and SystemUpdatePackage under StorageType are both set false here,
                // and the three location cases below start from this same pair.
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case Phone2SD:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
                // Phone2SD marks SDCard and PhoneOnly, SDCard marks PhoneCanMoveToSD and
                // PhoneOnly, and PhoneOnly marks PhoneCanMoveToSD and SDCard. Each case leaves out
                // one of these three locations.
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.SDCard.ordinal());
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneOnly.ordinal());
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case SDCard:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneCanMoveToSD.ordinal());
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneOnly.ordinal());
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case PhoneOnly:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemUpdatePackage.ordinal(), false);
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.PhoneCanMoveToSD.ordinal());
                apprulese.updateSubType(PackageSubType.UserPackageSubType, InstallLocation.SDCard.ordinal());
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case BackupUserApk:
                apprulese.beginEdit();
                apprulese.clearRules();
                // Unlike the location cases, only SystemPackage is set false here, not
                // SystemUpdatePackage, before the HasBackup rule is added.
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.SystemPackage.ordinal(), false);
                apprulese.onChanged(RuleKind.HasBackup.ordinal(), BackupMode.BackupApk.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case SystemPackage:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.StorageType.ordinal(), PackageKind.UserPackage.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessInternet:
                // Opens a list of owner.expertItems, using the same icon and title resource ids as
                // the other two dialog cases. PermissionFilterListener sets the rule on a later
                // tap, so nothing changes here except the calls after the switch.
                new ListDialogBuilder(owner.owner, owner.owner.getResources().getDrawable(2130837557), owner.owner.getString(2131100010), owner.expertItems, new PermissionFilterListener(owner, (byte)0)).build().show();
                break;
            case CanCallOutgoing:
                apprulese.beginEdit();
                apprulese.clearRules();
                // The No constant comes from an enum whose name differs from the rule kind. Only
                // its ordinal is passed, so the enum class it comes from plays no part in the
                // call.
                apprulese.onChanged(RuleKind.CanCallOutgoing.ordinal(), BootToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CansendMessage:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanSendMessage.ordinal(), NetworkToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessCamera:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAccessCamera.ordinal(), BackupState.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case OtherAccessPermission:
                // Shows owner.clearCacheItems. Taps in that list go to PermissionItemListener,
                // which maps rows in PermissionType order.
                new ListDialogBuilder(owner.owner, owner.owner.getResources().getDrawable(2130837557), owner.owner.getString(2131100010), owner.clearCacheItems, new PermissionItemListener(owner, (byte)0)).build().show();
                break;
            case AppBlocked:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.AppBlocked.ordinal(), VisibilityState.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAutoRun:
                // Shows owner.storageItems. AutoRunItemListener maps those rows in AdjustScope
                // order.
                new ListDialogBuilder(owner.owner, owner.owner.getResources().getDrawable(2130837557), owner.owner.getString(2131100010), owner.storageItems, new AutoRunItemListener(owner, (byte)0)).build().show();
                break;
            case HasAD:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.HasAD.ordinal(), SyncToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case MarkedAsDoNotKill:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.MarkedAsDoNotKill.ordinal(), LocaleToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
        }

        // Runs after every case, dialog cases included, so the search panel closes even when the
        // rules are set later. For the direct filters, this is a second notifyListChanged call.
        owner.owner.hideSearchPanel();
        owner.owner.notifyListChanged();
    }
}
