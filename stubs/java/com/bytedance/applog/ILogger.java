/*
 * Stand-in for com.bytedance.applog.ILogger of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
