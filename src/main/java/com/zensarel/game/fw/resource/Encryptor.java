package com.zensarel.game.fw.resource;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the gift-code server's reply, which it sends AES-encrypted when asked with encrypt=1.
 */
public class Encryptor
{
	/**
	 * The AES-128 key shared with the gift-code server: the reply is Base64 of
	 * AES/ECB/PKCS5Padding with this key.
	 */
	public static final String AES_KEY = "zensarelgiftcode";

	/**
	 * @return the plain text, or null when the reply cannot be decrypted.
	 */
	public static String decryptAes(String pEncoded)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.decode(pEncoded.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			Logger.error("Encryptor::decryptAes()", e);
			return null;
		}
	}
}
