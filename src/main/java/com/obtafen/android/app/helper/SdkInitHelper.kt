/*
 * Runs the app's startup of analytics, crash reporting, native libraries, media caches, push and
 * other SDKs once the user has agreed to the privacy policy, or at once on the Google Play build;
 * before agreement it only pre-initializes push. The initPending flag lets the full sequence start
 * once per process. Init loads the main native library first and abandons everything after it if
 * that library is missing. It then branches by channel. The lazily created push instance and
 * time-change receiver are held as shared state that later calls reuse.
 */
package com.obtafen.android.app.helper

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.base.flipper.FlipperSdk
import com.getkeepsafe.relinker.MissingLibraryException
import com.getkeepsafe.relinker.ReLinker
import com.obtafen.android.BuildConfig
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.modules.login.AutoLoginHelper
import com.obtafen.android.app.mvp.sendGift.view.Mp4Cache
import com.obtafen.android.app.mvp.teenager.MPVerifyHelper
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.app.util.imageloader.glide.GlideImageLoader
import com.obtafen.android.app.util.receiver.StateChangeReceiver
import com.obtafen.android.app.util.receiver.TimeChangeReceiver
import com.obtafen.android.app.util.sdks.ShumeiSdkHelper
import com.obtafen.android.app.util.statistics.AttributionUtil
import com.obtafen.android.app.util.statistics.RangersAppLogUtil
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser

import common.faceu.util.FaceUnityHelper
import common.network.domain.DomainSwitchCenter

object SdkInitHelper {

    // ReLinker 的日志不输出
    private val logger=ReLinker.Logger{ }

    /**
     * Cleared as soon as the consent gate passes, before any loading, so every later init call
     * returns early, including after a missing-library abort; isInitialized reads it.
     */
    private var initPending=true

    /**
     * Created on first registration and kept, so unregisterTimeChangeReceiver has the same
     * instance to remove.
     */
    private var timeChangeReceiver:TimeChangeReceiver?=null

    /**
     * Filled by getPushImpl so that preInit, before consent, and init, after it, act on one
     * instance.
     */
    private var pushImpl:CnPushImpl?=null

    /**
     * Used only on the non-Google Play path, on a worker thread; it reports foreground before
     * calling init2.
     */
    private fun initAttribution(application: CCApplication){
        AttributionUtil.getInstance().onForeground(application)
        AttributionUtil.getInstance().init2(application)
    }

    private fun registerTimeChangeReceiver(application: Context){
        // A repeated call reuses the existing receiver instance and registers it again with a
        // fresh filter.
        if (timeChangeReceiver == null) {
            timeChangeReceiver = TimeChangeReceiver()
        }
        val filter = IntentFilter()
        // Fires on manual clock changes and time zone changes.
        filter.addAction("android.intent.action.TIME_SET")
        filter.addAction("android.intent.action.TIMEZONE_CHANGED")
        application.registerReceiver(timeChangeReceiver, filter)
    }

    /**
     * 初始化图片加载，Mp4缓存，Svga缓存等
     */
    private fun initMediaCaches(application: CCApplication){
        // The four steps share one try, so an exception in one records the error and skips the
        // steps after it.
        try {
            Mp4Cache.init(application)
            SVGACache.onCreate(application, SVGACache.Type.FILE)
            SVGAParser.shareParser().init(application)
            ImageUtils.getInstance().init(GlideImageLoader())
        } catch (e: Exception) {
            // 初始化失败时上报异常
            CrashlyticsImpl.recordException2(e)
        }
    }

    fun init(){
        val application=CCApplication.getInstance()
        DwhAnalyticHelp.getInstance().init(application)
        // The Google Play build always proceeds; elsewhere the stored agreement flag defaults to
        // false, so a fresh install takes the preInit branch until consent is saved.
        if (BuildConfig.IS_GOOGLE_PLAY || SharedPrefUtils.getInstance().getBoolean("APP_POLICY_AGREE", false)) {
            if (!initPending){
                return
            }
            initPending=false
            // A MissingLibraryException ends init here; any other exception is only recorded and
            // startup continues.
            try {
                CrashlyticsImpl.setLanguage(application)
                ReLinker.log(logger).loadLibrary(application, "agora-rtc-sdk")
            } catch (e: Exception) {
                // Nested so that a failure while reporting cannot stop the missing-library check
                // below.
                try {
                    CrashlyticsImpl.recordException2(e)
                } catch (ignored: Exception) {
                }
                // 缺少so库时记录状态并停止初始化
                if (e is MissingLibraryException) {
                    MissingLibraryHelper.setMissing(true)
                    return
                }
            }

            DwhAnalyticHelp.getInstance().start(application.getAppInfo())
            RangersAppLogUtil.getInstance().init(application)
            // 初始化db
            AppDatabaseHelper.init()

            // These loads sit outside any try, so a failure propagates to the caller after
            // initPending is already false.
            ReLinker.log(logger).loadLibrary(application, "agora-fdkaac")
            ReLinker.log(logger).loadLibrary(application, "agora-ffmpeg")
            ReLinker.log(logger).loadLibrary(application, "agora-soundtouch")
            ReLinker.log(logger).loadLibrary(application, "agora_dav1d")
            // Runs on a worker thread. Any failure inside initMediaCaches is recorded to
            // Crashlytics.
            ThreadExecutor.execute { this.initMediaCaches(application) }

            // 监听语言改变广播
            val internalFilter = IntentFilter()
            // A new StateChangeReceiver is registered for configuration and locale changes; the
            // initPending guard keeps this from happening more than once.
            internalFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            internalFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
            application.registerReceiver(StateChangeReceiver(), internalFilter)

            // FlipperSdk
            FlipperSdk.init(application)

            //每次启动APP都获取一次远程配置
            FirebaseRemoteConfigHelper.fetch()

            // Google Play calls init2 directly on the calling thread without onForeground; other
            // channels start push, the time receiver, attribution on a worker thread, and
            // auto-login.
            if (BuildConfig.IS_GOOGLE_PLAY) {
                //初始化
                ZendeskSDKHelper.getInstance().initZendesk(application)
                AttributionUtil.getInstance().init2(application)
            } else {
                // 非谷歌渠道

                // push初始化
                getPushImpl().init(application)

                registerTimeChangeReceiver(application)
                // 开始归因初始化
                ThreadExecutor.submit { this.initAttribution(application) }

                // 自动登录
                AutoLoginHelper.init(application)
            }

            // 初始化数美SDK
            ShumeiSdkHelper.init(application)

            // 动态域名获取和切换，仅谷歌渠道初始化
            if (BuildConfig.IS_GOOGLE_PLAY) {
                DomainSwitchCenter.init(application)
            }
            FaceUnityHelper.getInstance().initFaceUnity()

            // 初始化验证
            MPVerifyHelper.initVerifyImpl(application)
        } else {
            // 未同意隐私政策时只做push的预初始化
            getPushImpl().preInit(application)
        }
    }

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    fun getPushImpl():CnPushImpl{
        if (pushImpl==null){
            pushImpl=CnPushImpl.create()
        }
        return pushImpl!!
    }

    /**
     * Always true on Google Play, even before init runs; elsewhere true once init passed the gate,
     * even if it stopped on a missing library.
     */
    fun isInitialized():Boolean{
        return BuildConfig.IS_GOOGLE_PLAY || !initPending
    }

    /**
     * Removes only the time-change receiver; the field is left set after unregistering.
     */
    fun unregisterTimeChangeReceiver(application: Context){
        if (timeChangeReceiver!=null){
            application.unregisterReceiver(timeChangeReceiver)
        }
    }
}
