/*
 * Hashes the UTF-8 bytes of a text with a named MessageDigest algorithm and returns the digest as
 * lowercase hex, two characters per byte.
 */
package com.calrolio.ybyk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodeUtil {

    public static String hexSHA1(String text) {
        return hex("SHA-1", text);
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives a value from 0 to 255, so a byte of -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unsupported algorithm name becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
