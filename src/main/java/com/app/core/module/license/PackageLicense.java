/*
 * Holds one package's license record (name, id and encrypted data) and reads and writes it as XML
 * through the XmlConfigStore base, with root tag "gmlicdata" and entry tag "package". checkLicense
 * decrypts the data with the package name through LicensePrefs.decryptValue. If the result equals
 * the device id, it returns the device id hash; otherwise it returns null.
 */
package com.app.core.module.license;

import android.content.Context;

import com.sdk.core.api.model.ConfigData;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;
import com.app.device.core.apps.DeviceIdentifiers;
import com.a.d.a.xmlconfig.XmlConfigStore;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class PackageLicense extends XmlConfigStore {
  private String packageName = null;

  private String licenseId = null;

  private String licenseData = null;

  private PackageLicense(final String packagename) {
    super();
    this.packageName = packagename;
    this.licenseId = null;
  }

  public PackageLicense(final String name, final byte variant) {
    this(name);
  }

  @Override
  protected final String getRootTag() {
    return "gmlicdata";
  }

  public final String checkLicense(final Context ctx) {
    String result = null;

    // Returns null when no data has been loaded, when decryption fails, or when the decrypted
    // value differs from the device id.
    if (!StringUtils.isEmpty(this.licenseData)) {
      // decrypt data
      final String extKey = LicensePrefs.decryptValue(this.packageName, this.licenseData);

      // check
      if (StringUtils.isEqual(extKey, LicensePrefs.getDeviceId(ctx))) {
        result = DeviceIdentifiers.getDeviceIdHash(ctx);
      }
    }

    return result;
  }

  @Override
  public final boolean startEntries(final XmlPullParser parser) {
    // A null packageName makes the method return false without reading anything. Otherwise the
    // packagename, id and data attributes overwrite the matching fields and other attributes are
    // ignored. A parser exception is logged and returns false, and fields read before the failure
    // stay set.
    if (packageName != null) {
      int i, len;
      try {
        for (i = 0, len = parser.getAttributeCount(); i < len; i++) {
          final String attName = parser.getAttributeName(i);

          final String attVal = parser.getAttributeValue(i);

          if (StringUtils.isEqual(attName, "packagename")) {
            packageName = attVal;
          }

          if (StringUtils.isEqual(attName, "id")) {
            licenseId = attVal;
          }

          if (StringUtils.isEqual(attName, "data")) {
            licenseData = attVal;
          }
        }
      } catch (Exception ex) {
        Logger.error(this, ExceptionFormatter.format(ex));
        return false;
      }

      return true;
    }

    return false;
  }

  @Override
  public final boolean writeEntries(final XmlSerializer serializer, final ConfigData writeContext) {
    boolean success = false;

    if (packageName != null) {
      success = true;
      if (null != serializer) {
        try {
          serializer.attribute(null, "packagename", packageName);

          final String id = null == licenseId ? "" : licenseId;
          serializer.attribute(null, "id", id);

          serializer.attribute(null, "data", licenseData);

        } catch (Exception ex) {
          Logger.error(this, ExceptionFormatter.format(ex));
          success = false;
        }
      } else {
        success = false;
      }
    }

    return success;
  }

  @Override
  protected final String getEntryTag() {
    return "package";
  }
}
