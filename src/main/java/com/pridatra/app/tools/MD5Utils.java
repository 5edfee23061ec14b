/*
 * Hashes text with the platform MD5 digest and writes each of the 16 result bytes as two hex
 * digits.
 */
package com.pridatra.app.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters.
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * MD5 of the UTF-8 bytes of the text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first; masking with 0xF drops the sign that shifting a negative byte
                // keeps, e.g. byte -1 (0xFF) gives f, then f.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
