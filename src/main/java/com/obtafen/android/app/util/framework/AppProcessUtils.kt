/*
 * Finds the name of the process this code runs in, and from it whether that is the app's main
 * process. On API 28 and later the platform call answers directly. On older releases the pid is
 * matched against ActivityManager's running processes, and a reflective ActivityThread call is the
 * last resort. Lookup failures and null or blank results go to Crashlytics as non-fatal reports.
 */
package com.obtafen.android.app.util.framework

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obtafen.android.app.CCApplication
import org.slf4j.Logger
import org.slf4j.LoggerFactory

val logger: Logger = LoggerFactory.getLogger("AppProcessUtils")

fun getCurProcessName(): String? {
    val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        val application: Application = CCApplication.getInstance()
        getRunningProcessName(application) ?: getProcessNameReflectively()
    }
    // A null or blank name is reported but still returned, so callers must handle null themselves.
    if (processName.isNullOrBlank()) {
        FirebaseCrashlytics.getInstance().recordException(
            IllegalStateException("CurProcessName is $processName")
        )
    }
    logger.debug("getCurProcessName: $processName")
    return processName
}

/**
 * A null process name never equals the package name, so an unresolved name counts as not the main
 * process.
 */
fun isMainProcess(context: Context): Boolean {
    // 获取当前进程的名称
    val processName = getCurProcessName()

    // 判断当前进程是否为主进程
    return context.packageName == processName
}

// 通过ActivityManager获取当前进程的名称
fun getRunningProcessName(context: Context): String? {
    try {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        // The list may be null. In that case, or when no pid matches, the function returns null.
        if (runningAppProcesses != null) {
            for (processInfo in runningAppProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return null
}

// 通过反射的方式来获取当前进程的名称
@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
fun getProcessNameReflectively(): String? {
    var processName: String? = null
    try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val currentProcessNameMethod =
            activityThreadClass.getDeclaredMethod("currentProcessName")
        // currentProcessName is static, hence the null receiver; any reflection failure leaves
        // processName null.
        processName = currentProcessNameMethod.invoke(null) as String?
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    return processName
}
