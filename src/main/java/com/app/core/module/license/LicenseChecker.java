/*
 * Decides at construction whether the app is activated. It looks up stored flags and encrypted
 * values in shared preferences and compares each decrypted value with LicensePrefs.getDeviceId.
 * The first attempt goes through the LicensePrefs secure store; then loadFromPrefs tries four
 * flag/value key pairs in plain default preferences. Any match calls setActiveKey(true), and
 * isActive then compares the held key with encodedSignature. Every byte array is turned into a
 * string with StringUtils.fromBytes before use, and all exceptions are swallowed, so a failed
 * check simply leaves the checker inactive.
 */
package com.app.core.module.license;

import android.content.Context;
import android.preference.PreferenceManager;

import com.app.core.base.Disposable;
import com.example.playlist.PlaybackStatus;
import com.a.d.a.StringUtils;

public final class LicenseChecker implements Disposable, PlaybackStatus {
  public final static byte[] encodedSignature = { 0x63, 0x33, 0x56, 0x77, 0x63, 0x47, 0x39, 0x79, 0x64, 0x45, 0x42, 0x7A, 0x5A, 0x57, 0x46,
      0x7A, 0x62, 0x57, 0x6C, 0x75, 0x5A, 0x43, 0x35, 0x6A, 0x62, 0x32, 0x30, 0x3D, '\n' };

  private final static byte[] encodedActivatedFlagKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'J', 'T', 'k', 'l', 'U',
      '\n' };

  private final static byte[] encodedLicenseKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'M', 'S', 'w', '=', '=', '\n' };

  private final static byte[] encodedLicenseDataKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'M', 'S', '1', 'Z', 'D', '\n' };

  private final static byte[] encodedCodeKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'M', 'S', '1', 'R', 'K', '\n' };

  private final static byte[] encodedCodeDataKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'M', 'S', '1', 'd', 'Q', '\n' };

  private final static byte[] encodedTrialFlagKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'J', 'T', 'k', 'l', 'U', 'V',
      'k', 'M', '=', '\n' };

  private final static byte[] encodedTrialCodeKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'J', 'T', 'k', 'l', 'U', 'V',
      'E', 'o', '=', '\n' };

  private final static byte[] encodedTrialDataKey = { 'U', 'F', 'J', 'F', 'R', 'k', 't', 'F', 'W', 'V', '9', 'J', 'T', 'k', 'l', 'U', 'V',
      '1', 'A', '=', '\n' };

  private Context context = null;

  /**
   * Holds either encodedSignature or null, and nothing else, through setActiveKey.
   */
  private byte[] activeKey = null;

  /**
   * Shared across every lookup: once any flag reads true, later lookups skip reading their own
   * flag and go straight to checking their value key.
   */
  private boolean activated = false;

  private boolean verified = false;

  private String licenseMode = "Legacy";

  public LicenseChecker(final Context ctx) {
    this.context = ctx;

    // Starting from a null key means only a successful device id match can make isActive true.
    try {
      // make sure starts inactive
      setActiveKey(false);

      byte[] flagKey = encodedActivatedFlagKey;
      byte[] dataKey = encodedLicenseKey;

      try {
        // check if we have settings avail
        if (!activated) {
          // First source: the flag counts as set only when LicensePrefs.isSettingPositive finds a
          // stored integer above zero.
          activated = LicensePrefs.isSettingPositive(context, StringUtils.fromBytes(flagKey));
        }

        if (activated) {
          // check if activation key matches
          if (!isActive()) {
            final String confKey = LicensePrefs.readSecurePref(context, StringUtils.fromBytes(dataKey), "");

            // decrypt data
            if (!StringUtils.isEmpty(confKey)) {
              // The stored value is decrypted with the package name as key, and only an exact
              // match with the device id activates.
              final String extKey = StringUtils.decrypt(ctx.getPackageName(), confKey);

              // check and activate old config
              if (StringUtils.isEqual(extKey, LicensePrefs.getDeviceId(ctx))) {
                setActiveKey(true);
              }
            }
          }
        }
      } catch (Exception ex) {
        // keep failsafe
      }

      // load from prefs
      loadFromPrefs(encodedActivatedFlagKey, encodedLicenseKey);

      // load trial flags
      loadFromPrefs(encodedTrialFlagKey, encodedLicenseDataKey);
      // Each call pairs one flag key with one value key and runs in this order. Because activated
      // is shared, the first flag found true makes every later call check only its own value key.
      loadFromPrefs(encodedTrialCodeKey, encodedCodeKey);
      loadFromPrefs(encodedTrialDataKey, encodedCodeDataKey);
    } catch (Exception ex) {
      // keep failsafe
    }
  }

  private void setActiveKey(final boolean b) {
    this.activeKey = b ? encodedSignature : null;
  }

  /**
   * Unlike the constructor's first check, the flag here is a plain boolean in default preferences.
   * The value is decrypted with the decoded LicensePrefs.encodedKey instead of the package name.
   * Any exception leaves the state as it was.
   */
  private void loadFromPrefs(final byte[] flagKey, final byte[] dataKey) {
    try {
      // check if the flag is set
      if (!activated) {
        this.activated = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringUtils.fromBytes(flagKey), false);
      }

      if (activated) {
        // check if activation key matches
        if (!isActive()) {
          final String privKey = PreferenceManager.getDefaultSharedPreferences(context).getString(StringUtils.fromBytes(dataKey), "");

          // decrypt data
          if (!StringUtils.isEmpty(privKey)) {
            final String extKey = StringUtils.decrypt(StringUtils.fromBytes(LicensePrefs.encodedKey), privKey);

            // check and activate old config
            if (StringUtils.isEqual(extKey, LicensePrefs.getDeviceId(context))) {
              this.setActiveKey(true);
            }
          }
        }
      }
    } catch (Exception ex) {
    }
  }

  @Override
  public final boolean isActive() {
    // Because activeKey only ever holds encodedSignature or null, this is true exactly after
    // setActiveKey(true).
    if (activeKey != null) {
      final String active = StringUtils.fromBytes(activeKey);
      final String signature = StringUtils.fromBytes(encodedSignature);
      return StringUtils.isEqual(active, signature);
    }

    return false;
  }

  @Override
  public final boolean isPaused() {
    // Reports the flag alone, so it can be true even when no stored value matched the device id.
    return this.activated;
  }

  @Override
  public final boolean isCached() {
    return this.verified;
  }

  @Override
  public final void release() {
    // Only the constructor's lookups read context, so clearing it does not change isActive or the
    // other getters.
    this.context = null;
  }

  @Override
  public final String getLabel() {
    return this.licenseMode;
  }
}
