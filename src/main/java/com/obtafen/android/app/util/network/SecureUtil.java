/*
 * Signing helpers for outgoing requests. Two methods compute an HMAC-SHA256 over a UTF-8 message
 * with a UTF-8 key. One returns lowercase hex; the other passes the MAC bytes to
 * StringUtil.encode. A native method signs a list of name/value pairs, and a wrapper supplies the
 * sandbox flag and application context.
 */
package com.obtafen.android.app.util.network;

import android.content.Context;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecureUtil {

    /**
     * Implemented in a native library; no Java body.
     */
    public static native String generateSignature(ArrayList<BasicNameValuePair> param, boolean isDebug, Context context);

    /**
     * Returns the MAC as hex, 64 characters for SHA-256's 32 bytes. A null message or key throws
     * before any hashing.
     */
    public static String signature(String message, String secretKey) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        sha256_HMAC.update(message.getBytes("UTF-8"));
        return toHexString(sha256_HMAC.doFinal());
    }

    public static String toHexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }

        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads values below 16, so byte 0x0a gives "0a" and not "a", keeping two characters
            // per byte.
            if ((byteArray[i] & 0xff) < 0x10)//0~15 is 1 hex digit
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        return hexString.toString().toLowerCase();
    }

    /**
     * Same MAC as signature, but the raw bytes are encoded by StringUtil.encode instead of hex.
     */
    public static String generateRequestSignature(String message, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        return StringUtil.encode(sha256_HMAC.doFinal(message.getBytes(StandardCharsets.UTF_8)));
    }

    public static String generateRequestSignature(ArrayList<BasicNameValuePair> param) {
        // The sandbox build flag goes in as isDebug.
        return SecureUtil.generateSignature(param, BuildConfig.IS_SANDBOX, CCApplication.getInstance());
    }

}
