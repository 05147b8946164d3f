package com.ixveto.android.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Base of the preferences screen: the application and its one-time flags, the paid-version gate
 * of the screen's features, and the help panels the app's screens show until the user hides them.
 */
public abstract class BannerHelper extends PreferenceActivity {
	private static final String EXTRA_SCREEN = "screen";

	/**
	 * A screen opened through showScreen shows the preferences it was given in place of the ones
	 * the subclass added in onCreate.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		final int screen = getIntent().getIntExtra(EXTRA_SCREEN, 0);
		if (screen != 0) {
			getPreferenceScreen().removeAll();
			addPreferencesFromResource(screen);
		}
	}

	/**
	 * Opens the app's preferences screen with the given preferences.
	 */
	public static void showScreen(AppManagerActivity activity, int xmlRes) {
		activity.startActivity(new Intent(activity, activity.getSettingsActivityClass()).putExtra(EXTRA_SCREEN, xmlRes));
	}

	protected final AppMainApplication getApp() {
		return (AppMainApplication) getApplication();
	}

	/**
	 * Features of the paid version only.
	 */
	protected final boolean isFeatureAvailable() {
		return getApp().getModuleHost().getBilling().isPaid();
	}

	/**
	 * Frees what the screen holds; runs when it is destroyed.
	 */
	public void release() {
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	/**
	 * Shows the panel with the given view id unless the user has hidden it.
	 */
	public static void updatePanel(Activity activity, int id) {
		final View panel = activity.findViewById(id);
		if (panel != null) {
			panel.setVisibility(PreferenceManager.getDefaultSharedPreferences(activity)
					.getBoolean("panel_hidden_" + id, false) ? View.GONE : View.VISIBLE);
		}
	}

	public static void updateHint(Activity activity, int id) {
		updatePanel(activity, id);
	}

	/**
	 * Hides the panel for good.
	 */
	public static void hidePanel(Activity activity, int id) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("panel_hidden_" + id, true).commit();
		updatePanel(activity, id);
	}
}
