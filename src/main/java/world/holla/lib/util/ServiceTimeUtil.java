package world.holla.lib.util;

/**
 * Keeps how far the server's clock is from this device's clock.
 */
public final class ServiceTimeUtil {

    private static volatile long offsetMillis;

    private ServiceTimeUtil() {
    }

    /**
     * @param serviceDatetime the server's time now, in epoch milliseconds
     */
    public static void setServiceTime(long serviceDatetime) {
        offsetMillis = serviceDatetime - System.currentTimeMillis();
    }
}
