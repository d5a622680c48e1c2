/*
 * Stand-in for com.bytedance.apm.agent.v2.instrumentation.ActivityAgent of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here. These are the hooks the APM build plugin puts around activity lifecycle methods.
 */
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    /** An activity's lifecycle method starts (true) or ends (false). */
    public static void onTrace(String activityName, String method, boolean start) {
    }
}
