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
		AppRuleSet rules = this.activity.appDataStore.getRules();
		rules.beginUpdate();
		rules.setRule(RuleKind.MatchSearchText.ordinal(), VisibleToggle.No.ordinal(), true);
		rules.endUpdate();
		AppManagerActivity.refreshFilter(this.activity);
		this.activity.searchVisible = false;
	}
}
