package com.calretra.stickpenpen.common;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cache file format's encoding of the data after the header: AES-GCM under the SHA-256 of
 * the header's key, the random IV in front. Data written under another key fails to decrypt.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static byte[] encrypt(String key, byte[] data) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV per call, so equal data encrypts to different bytes each time.
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
        // Layout: the 12-byte IV, then the ciphertext ending in its 16-byte tag. 100 bytes of data
        // become 128.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        byte[] iv = Arrays.copyOf(data, IV_LENGTH);
        // A changed byte or a different key fails the tag check and throws instead of returning
        // data.
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // SHA-256 gives 32 bytes, so any key string becomes an AES-256 key.
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }
}
