/*
 * Writes a licence XML file whose data attribute is encrypted twice, loads it into a
 * PackageLicense and saves it to a second file, expecting the data text to be written back
 * unchanged. It then expects checkLicense() to return null for this licence. encrypt() uses DES in
 * CBC mode with PKCS5 padding, keyed by the UTF-8 bytes of the given string, with an 8-byte IV cut
 * from a fixed string, and returns the cipher text as hex.
 */
package com.app.core.module.license;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.a.d.a.StringUtils;

import java.io.File;
import java.io.FileWriter;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PackageLicenseTest {

  /** The licence file's cipher (as LicensePrefs reads it), to write one for another device. */
  public static String encrypt(String key, String text) throws Exception {
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    // DESKeySpec takes only the first 8 key bytes and throws InvalidKeyException for a key shorter
    // than 8 bytes, so both the package name and the decoded shared key must be at least that
    // long.
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
        new IvParameterSpec("CIPHER_KEY_PLACEHOLDER".substring(0, 8).getBytes()));
    return StringUtils.bytesToHex(cipher.doFinal(text.getBytes("UTF-8")));
  }

  @Test
  public void licenceOfAnotherDeviceIsRefused() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String pkg = context.getPackageName();
    // The inner layer is keyed by the package name and the outer layer by LicensePrefs.encodedKey
    // turned into a string, and loadFromFile is expected to accept this layering.
    String data = encrypt(StringUtils.fromBytes(LicensePrefs.encodedKey), encrypt(pkg, "356938035643809"));
    File file = File.createTempFile("lic", ".xml");
    FileWriter out = new FileWriter(file);
    out.write("<?xml version='1.0' encoding='utf-8'?><gmlicdata version=\"1\"><package packagename=\"" + pkg
        + "\" id=\"1\" data=\"" + data + "\" /></gmlicdata>");
    out.close();

    // The licence is built for this package with a zero byte as its second argument before any
    // file is read.
    PackageLicense license = new PackageLicense(pkg, (byte) 0);
    assertTrue(license.loadFromFile(file.getPath(), null));
    File copy = File.createTempFile("lic", ".xml");
    assertTrue(license.saveToFile(copy.getPath(), null));
    // The saved copy must carry the same hex data attribute, byte for byte, as the file that was
    // loaded.
    assertTrue(new String(java.nio.file.Files.readAllBytes(copy.toPath()), "UTF-8").contains("data=\"" + data + "\""));

    assertNull(license.checkLicense(context));
  }
}
