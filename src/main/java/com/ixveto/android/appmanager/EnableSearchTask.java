/*
 * Turns the search-text rule on by editing the selection rules with the flag set to false and
 * applying them, then marks search as visible.
 */
package com.ixveto.android.appmanager;

import com.ixveto.android.strings.AppRuleSet;
import com.ixveto.android.strings.RuleKind;
import com.ixveto.android.strings.VisibleToggle;

final class EnableSearchTask implements Runnable {
	final AppManagerActivity activity;

	EnableSearchTask(AppManagerActivity owner) {
		this.activity = owner;
	}

	@Override
	public final void run() {
		AppRuleSet rules = this.activity.appDataStore.getSelectionState();
		rules.beginEdit();
		rules.onChanged(RuleKind.MatchSearchText.ordinal(), VisibleToggle.No.ordinal(), false);
		rules.applyRules();
		// Unlike DisableSearchTask, no filter refresh happens before the flag changes.
		this.activity.searchVisible = true;
	}
}
