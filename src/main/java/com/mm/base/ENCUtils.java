/*
 * Encrypts SDK payloads in three ways: RSA under a built-in public key for short values, AES-GCM
 * under a caller-given string key, and random alphanumeric strings. encrypt and decrypt share one
 * format, with the IV in the first 12 bytes followed by the ciphertext and a 16-byte tag. Both get
 * their cipher from cipher, which reads the IV at offset 0 of the buffer it is given.
 */
package com.mm.base;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ENCUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxf4IUwP3SkOnriaf11gpPxM6MMahOnYq2RmVcuibMJcB1fIAhgJBrMXV19TYmZU5b8oghNZd/LSASMstp1R+KnH60oLI93R1vLL6cYUg3KicM4PL/VMURJHcJsgAEXJKy2SEP2qllCac8TdjejJ+W68yuFCcEcFckxa5LaDCeRGi8LjlS9xgx65lOPjb8et8t9Ecr8C9SXKLsoSdvGsfxjN5RtjCJYef08dIfi8Yd5BPuCS142Ic9TqZeKw+AYLBg01B0TTkClrnWN1TERozp1+Ns4iApMXzVTWfCdsxvJjLvjz0o+cbHPUeUcWF60D5n6qs/AFDdFH8LSF2Oz/UzQIDAQAB";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ENCUtils INSTANCE = new ENCUtils();

    public static ENCUtils getInstance() {
        return INSTANCE;
    }

    public static String random(int n) {
        StringBuilder builder = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; a negative n makes the
            // StringBuilder constructor throw.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public static byte[] RSAEncode(byte[] data) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // PKCS#1 v1.5 padding is randomized, so equal inputs encrypt differently; data longer than
        // the modulus size in bytes minus 11 makes doFinal throw.
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
        return cipher.doFinal(data);
    }

    // AES/GCM on key padded to 16 bytes: Base64 of a 12-byte IV and the ciphertext
    public String encrypt(String data, String key) throws Exception {
        byte[] bytes = data.getBytes("UTF-8");
        byte[] result = new byte[12 + bytes.length + 16];
        // Only the first 12 random bytes survive, as the IV, because doFinal overwrites the rest.
        // For example, a 3-byte input needs 12 + 3 + 16 = 31 bytes.
        RANDOM.nextBytes(result);
        cipher(Cipher.ENCRYPT_MODE, key, result).doFinal(bytes, 0, bytes.length, result, 12);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public String decrypt(String value, String key) throws Exception {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        return new String(cipher(Cipher.DECRYPT_MODE, key, bytes).doFinal(bytes, 12, bytes.length - 12), "UTF-8");
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The key's UTF-8 bytes are cut or zero-padded to exactly 16, giving AES-128. Decrypting
        // with a different key fails the tag check and throws.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"), new GCMParameterSpec(128, iv, 0, 12));
        return cipher;
    }
}
