/*
 * Turns a tap in the mark dialog into a filter on the app list. The row's position picks a
 * SignType, which sets the Yes and No switches of the do-not-kill rule in the selection state
 * before the list filter is refreshed.
 */
package com.ixveto.android.appmanager;

import android.view.View;
import android.widget.AdapterView;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.LocaleToggle;
import com.ixveto.android.strings.RuleKind;

/**
 * Shows only the apps marked do-not-kill, or only the unmarked ones; other rows show all again.
 */
final class SignFilterListener implements AdapterView.OnItemClickListener {
	final AppManagerActivity owner;

	SignFilterListener(AppManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position must be a valid SignType ordinal, because the dialog rows are listed in
		// enum order.
		SignType type = SignType.values()[position];
		if (type == SignType.Cancel) {
			return;
		}
		AppRuleSet rules = owner.appDataStore.getSelectionState();
		int kind = RuleKind.MarkedAsDoNotKill.ordinal();
		rules.beginEdit();
		// DoNotKill turns Yes on and No off, and Clear turns Yes off and No on; every other row
		// leaves both switches on.
		rules.onChanged(kind, LocaleToggle.Yes.ordinal(), type != SignType.Clear);
		rules.onChanged(kind, LocaleToggle.No.ordinal(), type != SignType.DoNotKill);
		// The rules are applied once, after both switches have changed.
		rules.applyRules();
		AppManagerActivity.refreshFilter(owner);
	}
}
