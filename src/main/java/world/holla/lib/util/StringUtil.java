package world.holla.lib.util;

import java.util.UUID;

/**
 * String checks and id generation.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * A new random id, such as a message id made on this device.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
