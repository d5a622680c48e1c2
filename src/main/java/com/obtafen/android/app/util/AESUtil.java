package com.obtafen.android.app.util;

import android.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) as the backend's protocol and the match videos use it: a message is the
 * 16-byte IV followed by the cipher text. encrypt sends a real name or ID number under the key of
 * the setting {@value #KEY_PROPERTY} (the system property that the backend reads too; 16, 24 or 32
 * characters), as Base64; decryptFile opens a downloaded video with the key that came with it.
 */
public class AESUtil {
    private static final Logger logger = LoggerFactory.getLogger(AESUtil.class);

    public static final String KEY_PROPERTY = "aes.key";
    public static final String DEFAULT_KEY = "realname-key-16b";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /** The text under the configured key, Base64 without line breaks. */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, System.getProperty(KEY_PROPERTY, DEFAULT_KEY), iv);
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] message = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, message, IV_LENGTH, sealed.length);
            return Base64.encodeToString(message, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES key setting " + KEY_PROPERTY + " is not usable", e);
        }
    }

    /**
     * Replaces the file's content by its plain content; a file that doesn't open with the key is
     * left as it is (and then fails to play).
     */
    public static void decryptFile(File file, String key, String url) {
        try {
            byte[] message = Files.readAllBytes(file.toPath());
            if (message.length < IV_LENGTH) {
                throw new GeneralSecurityException("shorter than its IV");
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(message, IV_LENGTH));
            Files.write(file.toPath(), cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH));
        } catch (Exception e) {
            logger.warn("video from {} could not be decrypted", url, e);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
