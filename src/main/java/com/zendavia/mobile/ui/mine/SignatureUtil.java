/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lower-case hex
 * characters.
 */
package com.zendavia.mobile.ui.mine;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the WeChat Pay sign string (UTF-8), as lower-case hex.
 */
public class SignatureUtil {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0..255 and %02x pads it to two digits, so
                // byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
