/*
 * Turns the search-text rule off by editing the activity's selection rules and applying them. It
 * then refreshes the filter and marks search as hidden.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.VisibleToggle;

final class DisableSearchTask implements Runnable {
	final AppManagerActivity activity;

	DisableSearchTask(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void run() {
		AppRuleSet rules = this.activity.appDataStore.getSelectionState();
		rules.beginEdit();
		// EnableSearchTask passes false here instead of true.
		rules.onChanged(RuleKind.MatchSearchText.ordinal(), VisibleToggle.No.ordinal(), true);
		rules.applyRules();
		AppManagerActivity.refreshFilter(this.activity);
		this.activity.searchVisible = false;
	}
}
