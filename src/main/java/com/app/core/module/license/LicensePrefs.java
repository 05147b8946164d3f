/*
 * Static helpers for the license checks: a device id with a fixed fallback, a secure preference
 * read in which both the preference name and the value are encrypted with the device id, a
 * two-step DES decryption, and an integer-backed yes/no setting built on the secure read.
 */
package com.app.core.module.license;

import android.content.Context;
import android.preference.PreferenceManager;

import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.device.core.apps.DeviceIdentifiers;
import com.app.core.util.crypto.DesDecryptor;

public class LicensePrefs {
  private static String cipherKey = "CIPHER_KEY_PLACEHOLDER";

  public final static byte[] encodedKey = { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '\n' };

  public final static String getDeviceId(final Context context) {
    final String deviceId = DeviceIdentifiers.getImei(context);
    // With no IMEI, a fixed string of fifteen zeros is returned, so callers always compare against
    // a non-empty id.
    return StringUtils.isEmpty(deviceId) ? "000000000000000" : deviceId;
  }

  public final static String readSecurePref(final Context context, final String prefKey, final String defVal) {
    String result = defVal;

    try {
      String extKey = DeviceIdentifiers.getImei(context);

      // Without an IMEI, the decoded encodedKey serves as the encryption key, so the lookup still
      // works on devices with no IMEI.
      if (StringUtils.isEmpty(extKey)) {
        extKey = StringUtils.fromBytes(encodedKey);
      }

      // The preference name is the encrypted prefKey, and the same key then decrypts the stored
      // value; any exception is logged and defVal is returned.
      final String hashKey = StringUtils.encrypt(extKey, prefKey);

      final String defSecureVal = PreferenceManager.getDefaultSharedPreferences(context).getString(hashKey, "");

      if (!StringUtils.isEmpty(defSecureVal)) {
        result = StringUtils.decrypt(extKey, defSecureVal);
      }
    } catch (Exception ex) {
      Logger.error(LicensePrefs.class, ExceptionFormatter.format(ex));
    }

    return result;
  }

  /**
   * Two DES steps: the cipher text is first decrypted with the decoded encodedKey, and that result
   * is decrypted again with extKey. If either step throws, the result is null.
   */
  public final static String decryptValue(final String extKey, final String cipherText) {
    final DesDecryptor d = new DesDecryptor(cipherKey);

    String plainText = null;

    try {
      final String key = d.decryptDes(StringUtils.fromBytes(encodedKey), cipherText);

      plainText = d.decryptDes(extKey, key);
    } catch (Exception ex) {
      Logger.error(LicensePrefs.class, ExceptionFormatter.format(ex));
    }

    return plainText;
  }

  private final static int readIntSetting(final Context context, final String prefKey) {
    String intVal = LicensePrefs.readSecurePref(context, prefKey, null);

    // -1 marks a value that is missing, empty or not a valid integer.
    int result = -1;

    if (!StringUtils.isEmpty(intVal)) {
      try {
        result = Integer.parseInt(intVal);
      } catch (Exception ex) {
        Logger.error(LicensePrefs.class, ExceptionFormatter.format(ex));
      }
    }

    return result;
  }

  public final static boolean isSettingPositive(final Context context, final String prefKey) {
    final int intVal = readIntSetting(context, prefKey);
    
    // Net effect: true only for stored values of 1 or more. Example: a stored "2" parses to 2 and
    // gives true, while "0", "-3", "abc" or no entry give false.
    if (intVal >= 0) {
      return intVal > 0;
    }
    
    return false;
  }
}
