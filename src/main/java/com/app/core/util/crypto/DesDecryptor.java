package com.app.core.util.crypto;

import com.a.d.a.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC decryption of hex text; the key is given per call, the IV (first 8 bytes) at creation.
 */
public final class DesDecryptor {
  private final byte[] iv;

  public DesDecryptor(final String ivKey) {
    this.iv = new byte[8];
    System.arraycopy(ivKey.getBytes(), 0, this.iv, 0, 8);
  }

  public final String decryptDes(final String key, final String cipherText) throws Exception {
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
        new IvParameterSpec(this.iv));
    return new String(cipher.doFinal(StringUtils.hexToBytes(cipherText)), "UTF-8");
  }
}
