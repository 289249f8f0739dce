/*
 * Encrypts and decrypts stored user values with AES in ECB mode with PKCS5 padding under a fixed
 * key, carrying the ciphertext as unwrapped Base64 text.
 */
package com.quanovik.gjj.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的用户信息的AES加解密
 */
public class AES {
	/**
	 * The 16 ASCII characters give a 128-bit key.
	 */
	private final SecretKeySpec key = new SecretKeySpec("zsgjj-user-store".getBytes(), "AES");

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public String decrypt(String text) {
		// Empty or null input, like any failure in either method, yields an empty string, so
		// callers cannot tell a failure from an empty value.
		if (text == null || text.equals("")) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
