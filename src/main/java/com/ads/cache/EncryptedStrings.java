/*
 * Looks up stored strings by name and decrypts them with DES/CBC/PKCS5Padding; a subclass supplies
 * the storage through loadPart. To fetch a value, the lookup name is encrypted to hex and handed
 * to loadPart along with three ints, and the bytes it returns are read as hex and decrypted. The
 * encryption is deterministic for a fixed key and IV, so the same name always maps to the same hex
 * lookup string. The public getters differ only in the name and numbers they pass.
 */
package com.ads.cache;

import com.ads.common.base.DefaultValues;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class EncryptedStrings 
{
	private Cipher decryptor = null;
	private Cipher encryptor = null;

	/**
	 * An empty key or IV falls back to the unpacked base key. DESKeySpec needs at least 8 key
	 * bytes and DES in CBC mode needs an 8-byte IV; otherwise setup throws, the error is logged
	 * and the ciphers stay null.
	 */
	public EncryptedStrings(String key, String iv)
	{
		if (StringUtils.isEmpty((CharSequence)key)) 
		{
			key = StringUtils.unpack(DefaultValues.BASE_KEY);
		}
		if (StringUtils.isEmpty((CharSequence)iv)) 
		{
			iv = StringUtils.unpack(DefaultValues.BASE_KEY);
		}
		
		try 
		{
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
			IvParameterSpec ips = new IvParameterSpec(iv.getBytes("UTF-8"));
			decryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
			decryptor.init(Cipher.DECRYPT_MODE, secretKey, ips);
			encryptor = Cipher.getInstance("DES/CBC/PKCS5Padding");
			encryptor.init(Cipher.ENCRYPT_MODE, secretKey, ips);
		}
		catch (Exception e)
		{
			Logger.warn(EncryptedStrings.class, ExceptionFormatter.formatStackTrace(e));
		}
	}
	
	/**
	 * Returns the ciphertext as hex, or null when s is null, the encryptor was never initialised,
	 * or encryption fails; every such error is caught by the single catch.
	 */
	private String encrypt(String s)
	{
		String result = null;
		byte[] encryptedBytes = null;
		byte[] msgBytes;
		try 
		{
			msgBytes = s.getBytes("UTF-8");
			encryptedBytes = encryptor.doFinal(msgBytes);
		}
		catch (Exception e)
		{
			Logger.warn(EncryptedStrings.class, ExceptionFormatter.formatStackTrace(e));			
		}
		if (encryptedBytes != null) 
		{
			result = StringUtils.bytesToHex(encryptedBytes);
		}
		return result;
	}
	
	/**
	 * Returns null if the decryptor is missing, the text is not valid hex, or the padding does not
	 * check out. The plaintext is decoded with the platform default charset, which is UTF-8 on
	 * Android.
	 */
	private String decrypt(String s)
	{
		byte[] decryptedBytes  = null;
		if (decryptor != null)
		{
			try 
			{
				byte[] msgBytes = StringUtils.hexToBytes(s);
				decryptedBytes = decryptor.doFinal(msgBytes);
			}
			catch (Exception e)
			{
				Logger.warn(EncryptedStrings.class, ExceptionFormatter.formatStackTrace(e));
			}
		}
		return decryptedBytes != null ? new String(decryptedBytes) : null;
	}
	
	/**
	 * Receives the encrypted lookup name and the three ints unchanged from decryptPart and must
	 * return hex text as bytes, or null or empty when nothing is stored.
	 */
	protected abstract byte[] loadPart(String s, int cty, int typ, int idx);

	/**
	 * The loadPart bytes are turned into a String and treated as hex ciphertext. A null or empty
	 * result is logged with the plain name and all three ints before being returned.
	 */
	private String decryptPart(String s, int cty, int typ, int idx) 
	{
		String result = null;
		byte[] encrypted = null;
		String hashed = encrypt(s);
		encrypted = loadPart(hashed,cty,typ,idx);
		if ((encrypted != null) && (encrypted.length > 0)) 
		{
			result = this.decrypt(new String(encrypted));
		}
		if (StringUtils.isEmpty((CharSequence)result)) 
		{
			String msg = "Err:"+s + 
					", cty:" + ((Integer)cty).toString() + 
					", typ:" + ((Integer)typ).toString() + 
					", idx:" + ((Integer)idx).toString();
			Logger.error(msg);
		}
		return result;
	}

	/**
	 * Uses the unpacked lookup name with a fixed cty of 11, while typ and idx come from the
	 * caller; the four getters below use cty 10 with typ 0 to 3.
	 */
	public final String getKey(int typ, int idx)
	{
		return decryptPart(StringUtils.unpack(DefaultValues.LOOKUP_KEY), 11, typ, idx);
	}

	public final String getFirstKey()
	{
		return decryptPart(StringUtils.unpack(DefaultValues.LOOKUP_KEY), 10, 0, 0);
	}

	public final String getSecondKey()
	{
		return decryptPart(StringUtils.unpack(DefaultValues.LOOKUP_KEY), 10, 1, 0);
	}

	public final String getThirdKey()
	{
		return decryptPart(StringUtils.unpack(DefaultValues.LOOKUP_KEY), 10, 2, 0);
	}

	public final String getFourthKey()
	{
		return decryptPart(StringUtils.unpack(DefaultValues.LOOKUP_KEY), 10, 3, 0);
	}

	/**
	 * Here the caller's prefix itself is the lookup name, with cty 6.
	 */
	public final String getGoogleKey(String prefix)
	{
		StringUtils.areEqual((CharSequence)prefix, (CharSequence)"google");
		return decryptPart(prefix,6,0,0);
	}

}
