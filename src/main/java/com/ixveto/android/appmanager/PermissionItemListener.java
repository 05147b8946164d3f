/*
 * Applies one permission filter from the list opened by the OtherAccessPermission entry of the
 * main filter menu. The tapped row picks a PermissionType constant by position, so the list order
 * must match that enum. All six cases follow the same frame: begin editing the shared selection
 * state, clear all rules, set one permission rule's No value to false, apply the rules, then
 * refresh and animate the list. Afterwards the search panel closes and the list is notified again.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.AutoStartToggle;
import com.ixveto.android.strings.BackgroundToggle;
import com.ixveto.android.strings.ForegroundToggle;
import com.ixveto.android.strings.CacheToggle;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.SystemAppState;
import com.ixveto.android.strings.UpdateToggle;

final class PermissionItemListener
    implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * Controller whose owner holds the selection state and the list calls.
     */
    final AppActionController owner;

    private PermissionItemListener(AppActionController actioncontroller)
    {
        owner = actioncontroller;
    }

    /**
     * Only this overload is visible outside the class; the byte is ignored.
     */
    PermissionItemListener(AppActionController actioncontroller, byte marker)
    {
        this(actioncontroller);
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        AppRuleSet apprulese = owner.owner.appDataStore.getSelectionState();
        // A position outside PermissionType's range throws before any rule changes.
        switch(PermissionType.values()[position]) {
            case CanAccessContact:
                apprulese.beginEdit();
                // Because rules are cleared first, picking a permission drops any filter set from
                // another menu.
                apprulese.clearRules();
                // Each rule kind is paired with the No ordinal of a differently named enum. Only
                // the int ordinal reaches onChanged, so the enum class itself plays no part.
                apprulese.onChanged(RuleKind.CanAccessContact.ordinal(), AutoStartToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessGmail:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAccessGmail.ordinal(), BackgroundToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanReadPhoneState:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanReadPhoneState.ordinal(), CacheToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessLocation:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAccessLocation.ordinal(), ForegroundToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessBookmark:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAccessBookmark.ordinal(), SystemAppState.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
            case CanAccessWakeLock:
                apprulese.beginEdit();
                apprulese.clearRules();
                apprulese.onChanged(RuleKind.CanAccessWakeLock.ordinal(), UpdateToggle.No.ordinal(), false);
                apprulese.applyRules();
                owner.owner.notifyListChanged();
                owner.owner.startListAnimation();
                break;
         }

        // Shared tail for all cases; the notifyListChanged call here repeats the one made inside
        // the case.
        owner.owner.hideSearchPanel();
        owner.owner.notifyListChanged();
    }
}
