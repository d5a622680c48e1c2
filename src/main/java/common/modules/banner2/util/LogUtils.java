/*
 * Passes banner debug and error text to this class's slf4j logger.
 */
package common.modules.banner2.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug log of the banner views.
 */
public class LogUtils {
    private static final Logger logger = LoggerFactory.getLogger(LogUtils.class);

    public static void d(String msg) {
        logger.debug(msg);
    }

    public static void e(String msg) {
        logger.error(msg);
    }
}
