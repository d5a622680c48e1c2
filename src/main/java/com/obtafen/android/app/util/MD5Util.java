/*
 * Turns text into a lower-case hex MD5 digest for callers that need a stable string.
 */
package com.obtafen.android.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MD5Util {
    private static final Logger logger = LoggerFactory.getLogger(MD5Util.class);

    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes; "" for a null text.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The & 0xff turns the signed byte into the range 0 to 255 before formatting. Byte
                // -1 prints "ff" rather than the sign-extended "ffffffff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            logger.error("md5", e);
            // A failure also returns "", the same as a null text, so callers cannot tell the two
            // apart.
            return "";
        }
    }
}
