/*
 * Settings screen for the storage, backup-path and restriction-level options. onCreate loads the
 * XML preferences, attaches this class as change listener, seeds the auto-move box on first use
 * and ends with updateSummaries, which enables or disables dependent entries from the current
 * checkbox states. onPreferenceChange branches on the preference key: some branches only update
 * local state, others call applyAppSetting, which saves the current policy flags through the
 * application's app manager, but only when the shell binary check passes. release drops preference
 * references and the message helper before the base class releases.
 */
package com.ixveto.android.appmanager;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.app.usage.ShellCommands;
import com.a.d.a.StringUtils;
import com.a.d.a.image.AlertHelper;
import com.commonlib.android.util.storage.ExternalStorage;
import com.toolkit.android.core.app.DeviceInfo;
import com.ixveto.android.common.base.ui.MessageHelper;

/**
 * 
 * @category Preferences
 *
 */
public class App2SdPreferences 
extends BannerHelper
implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{	
	/**
	 * Shows notices and result messages; created in onCreate, then released and nulled in release.
	 */
	private MessageHelper helper = null;
	private CheckBoxPreference autoMovePref = null;
	private CheckBoxPreference externalPref = null;
	private CheckBoxPreference sdPref = null;
	private CheckBoxPreference lowApiPref = null;
	private CheckBoxPreference dirPref = null;
	/**
	 * Gates warnPref and listPref: both are enabled only while this box is checked.
	 */
	private CheckBoxPreference enablePref = null;
	private CheckBoxPreference warnPref = null;
	/**
	 * Holds the selected level; its title is rebuilt in updateSummaries from a fixed label plus
	 * AppPolicyManager.getLevelLabel.
	 */
	private ListPreference listPref = null;
	
	/**
	 * Saves the current phone, kill-app, mobile and Wi-Fi policy flags through the app manager and
	 * returns its result. When ShellCommands.checkBinary fails it saves nothing and returns false.
	 * showMessage only controls whether a notice is shown, on either path.
	 */
	private boolean applyAppSetting(boolean showMessage) {
		boolean result;
		
		if (!ShellCommands.checkBinary(this)) {
			if (showMessage) {
				helper.showMessage(R.string.text_warn_need_root_access_page_2);
			}
			
			result = false;
		} 
		else
		{
			result = ((AppMainApplication)getApplicationContext()).getAppManager().saveSettings(
					this, 
					AppPolicyManager.isPhoneFlagSet(this),
					AppPolicyManager.isKillAppEnabled(this),
					AppPolicyManager.isMobileBlocked(this),
					AppPolicyManager.isWifiBlocked(this)
			);
			
			if (showMessage) {
				helper.showMessage(R.string.fmt_current_enabled_level);
			}
		}
		
		return result;
	}

	/**
	 * Recomputes which entries are enabled from the current state, so every preference field must
	 * already be assigned. Example: with auto-move unchecked and an empty external path, both
	 * externalPref and sdPref are disabled.
	 */
	private void updateSummaries() {
		String basePath = ExternalStorage.getPath();
		
		externalPref.setEnabled(autoMovePref.isChecked());
		// The SD backup option needs an external storage path; an empty path disables it.
		sdPref.setEnabled(!StringUtils.isEmpty(basePath));
		
		warnPref.setEnabled(enablePref.isChecked());
		listPref.setEnabled(enablePref.isChecked());
		
		String title = getString(R.string.title_restricted_list) + " "
				+ AppPolicyManager.getLevelLabel(this) ;
		
		listPref.setTitle(title);
	}
	
	@Override
	public final void release() {
		autoMovePref = null;	
		externalPref = null;	
		sdPref = null;
		dirPref = null;
		
		helper.release();
		helper = null;
		
		super.release();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The findPreference lookups below depend on this XML being loaded first.
		addPreferencesFromResource(R.xml.app2sd_preferences);
		
		helper = new MessageHelper(this, false);
		
		autoMovePref = (CheckBoxPreference)findPreference(getString(R.string.key_auto_move_to_sdcard));
		autoMovePref.setOnPreferenceChangeListener(this);
		
		externalPref = (CheckBoxPreference)findPreference(getString(R.string.key_external_storage));
		externalPref.setOnPreferenceChangeListener(this);
		
		sdPref = (CheckBoxPreference)findPreference(getString(R.string.key_enable_backup_sdcard));
		sdPref.setOnPreferenceChangeListener(this);
		
		lowApiPref = (CheckBoxPreference)findPreference(getString(R.string.key_enable_low_api_device));
		// No change listener is attached here; the box is only enabled at SDK level 8 or above.
		lowApiPref.setEnabled(DeviceInfo.getSdkLevel() >= 8);
		
		dirPref = (CheckBoxPreference)findPreference(getString(R.string.key_enable_secure_dir));
		dirPref.setOnPreferenceChangeListener(this);
		
		enablePref = (CheckBoxPreference)findPreference(getString(R.string.key_enable_level));
		enablePref.setOnPreferenceChangeListener(this);
		
		warnPref = (CheckBoxPreference)findPreference(getString(R.string.key_enable_kill_application));
		warnPref.setOnPreferenceChangeListener(this);
		
		// The flag limits the seeding below to one run: the first creation copies
		// AppPolicyManager.isRestricted() into the auto-move box and sets the flag, and later
		// creations keep whatever the user chose.
		boolean initFlagSet = getApp().getPreferenceHelper().hasFlag(
					"app2sd_init_flag"
		);

		if (!initFlagSet) {
			boolean configFlag = AppPolicyManager.isRestricted();			
			autoMovePref.setChecked(configFlag);
			
			getApp().getPreferenceHelper().setFlag(
					"app2sd_init_flag"
			);
		}
		
		listPref = (ListPreference)findPreference(getString(R.string.key_selected_level));
		listPref.setOnPreferenceChangeListener(this);
		
		// Runs last because it reads every preference assigned above.
		updateSummaries();
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the framework store the new value; false rejects it and leaves the
		// preference as it was.
		boolean ret = true;
		
		if (preference.getKey().equals(getString(R.string.key_enable_backup_sdcard))) {
			Boolean bool = (Boolean)newValue;
			String basePath = ExternalStorage.getPath();
			
			// Checked stores the current external storage path as the backup base; unchecked
			// clears it with null.
			if (bool) {				
				BackupPaths.setBasePath(basePath);
			}
			else {				
				BackupPaths.setBasePath(null);
			}
		}
		else if (preference.getKey().equals(getString(R.string.key_enable_secure_dir))) {
			// isFeatureAvailable comes from the base class; when it returns false, the change is
			// refused and the box is unchecked.
			if (!isFeatureAvailable()) {
				helper.showUnavailableNotice();
				dirPref.setChecked(false);
				ret = false;
			}
		}		
		else if (preference.getKey().equals(getString(R.string.key_enable_level))) {
			if (!isFeatureAvailable()) {
				
				helper.showUnavailableNotice();				
				// Forced off, and the settings are re-applied with no message before the change is
				// refused.
				enablePref.setChecked(false);

				applyAppSetting(false);
				
				ret = false;
			}
			else {			
				// Set explicitly here because the framework would store newValue only after this
				// method returns, and updateSummaries below reads enablePref.isChecked().
				enablePref.setChecked((Boolean)newValue);
				
				applyAppSetting(true);
				
				ret = true;
			}
			
			updateSummaries();
		}	
		else if (preference.getKey().equals(getString(R.string.key_enable_kill_application)))
		{
			warnPref.setChecked((Boolean)newValue);
			applyAppSetting(true);

		}
		else if (preference.getKey().equals(getString(R.string.key_auto_move_to_sdcard)))
		{
			if ((Boolean)newValue){
				AlertHelper.show(this, getString(R.string.text_warn_overwrite_old_settings),
						getString(R.string.ok), null, null);			
			}
			
			// Set before updateSummaries so externalPref's enabled state follows the new value;
			// the warning for true does not block the change.
			autoMovePref.setChecked((Boolean)newValue);
			
			updateSummaries();
		}	
		
		else if (preference.getKey().equals(getString(R.string.key_selected_level))) {
			
			// Stored now rather than after return, so applyAppSetting and the title rebuild run
			// with the chosen value already in place.
			listPref.setValue((String)newValue);
						
			applyAppSetting(true);
			updateSummaries();
		}
		
		return ret;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Clicks are not handled; returning true marks them consumed.
		return true;
	}
	
}
