/*
 * Encrypts and decrypts text with DES in ECB mode with PKCS5 padding, keyed from a string's UTF-8
 * bytes. Both public methods build a fresh Cipher through cipher() and carry the cipher text as
 * Base64 with no line breaks, so decryptDES undoes encryptDES only under the same key.
 */
package com.elnotro.learncolor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with an 8-byte key; the cipher text is kept as Base64 text.
 */
public class EncryptUtils
{
    public static String encryptDES(String data, String key) throws Exception
    {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptDES(String data, String key) throws Exception
    {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception
    {
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer than 8
        // are given; any longer key is cut to 8.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
