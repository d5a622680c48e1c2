/*
 * Chooses which API base URL the app uses by probing candidate hosts and keeping the fastest one
 * that answers. init decides whether switching runs at all. In the main process it records the
 * main host, loads the default backups, creates a cache adapter and calls pingTest, which orders
 * the candidates and passes them to pingHost. pingHost turns them into /ping URLs, lets
 * ListDomainSort probe them on a worker thread, sorts the results and maps the fastest back to its
 * original URL. That URL is saved through the adapter and, when it differs from mainHost, reported
 * to statistics and to ApiEndpointClient.
 */
package common.network.domain

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obtafen.android.BuildConfig
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.framework.isMainProcess
import com.obtafen.android.app.util.statistics.StatisticUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DomainSwitchCenter private constructor() {

    companion object {
        private var appContext: Context? = null

        /**
         * Created on the first getInstance call; the synchronized lazy makes concurrent first
         * calls share one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DomainSwitchCenter() }

        fun getInstance(): DomainSwitchCenter = instanceLazy.value

        /**
         * 初始化域名切换检测
         */
        fun init(context: Context) {
            // Switching runs only when the remote flag is on and the build is not debug. Otherwise
            // any saved switch URL is cleared, using a fresh cache adapter when none is set yet.
            if (FirebaseRemoteConfigHelper.getInstance().isDomainSwitchButtonEnabled && !BuildConfig.DEBUG) {
                val mainHost = ApiEndpointClient.getInstance().mainUrl
                initDomainSwitch(context, mainHost)
            } else {
                clearAdapter()
            }
        }

        private fun clearAdapter() = (getInstance().adapter ?: DomainCacheAdapter()).clearHostSwitchSuccessUrl()

        private fun initDomainSwitch(context: Context, mainHost: String) {
            // Switching only runs in the main process, so in other processes adapter stays null
            // and no probing happens.
            if (!isMainProcess(context)) {
                return
            }
            Log.d("DomainSwitchCenter", "初始化域名切换")
            setAppContext(context.applicationContext)
            getInstance().mainHost = mainHost
            if (!BuildConfig.DEBUG) {
                getInstance().backupHosts.addAll(getInstance().defaultHosts)
            }
            // The adapter must be set before pingTest, which reads the last saved URL from it and
            // later writes the winner to it.
            getInstance().adapter = DomainCacheAdapter()
            getInstance().pingTest()
        }

        fun setAppContext(context: Context?) {
            appContext = context
        }
    }

    private val logger: Logger = LoggerFactory.getLogger("DomainSwitchCenter")

    private var pinging = false

    /**
     * 域名缓存适配器
     */
    var adapter: AbstractDomainCacheAdapter? = null

    /**
     * 服务域名列表
     */
    var defaultHosts = arrayOf(
        "https://api.switch-host.example/api/"
    )

    /**
     * Base URL taken from ApiEndpointClient; it is always added to the candidates and compared
     * with the chosen URL to decide whether a switch is reported.
     */
    var mainHost: String = ""
    /**
     * Extra candidates appended after mainHost; initDomainSwitch fills them from defaultHosts.
     */
    var backupHosts: ArrayList<String> = ArrayList()

    /**
     * Reads the stored switch URL straight from shared preferences, giving an empty string when
     * nothing is stored.
     */
    val savedSuccessUrl: String
        get() = SharedPrefUtils.getInstance().getString("host_switch_success_url", "")

    /**
     * 从远程配置中获取备用域名，切换域名可以配置多个的
     */
    private val remoteDomainSwitchUrl: String
        get() = FirebaseRemoteConfigHelper.getInstance().domainSwitchUrl

    fun reportStatistics(name: String, map: Map<String, String>) {
        StatisticUtils.event(name).putAll(map).track()
    }

    /**
     * ping 测试结果
     * @param successUrl 成功的url
     * @param pingResultList ping 结果列表
     */
    private fun onPingResult(
        successUrl: String,
        pingResultList: List<ListDomainSort.PingResult>
    ) {
        logger.debug("onPingResult: $successUrl ,resultList: $pingResultList")
        // Nothing is reported when the winner is the main host, so ApiEndpointClient only hears
        // about an actual switch; the adapter has already saved the URL either way.
        if (successUrl != mainHost) {
            val map: MutableMap<String, String> = HashMap()
            map["domain_switch_success_url"] = successUrl
            // One DOMAIN_TEST_RESULT event per probed host, carrying only the hostname part of the
            // ping URL, followed by a single success event.
            pingResultList.forEach {
                StatisticUtils.event("DOMAIN_TEST_RESULT")
                    .put("host", Uri.parse(it.host).host)
                    .put("speed", it.speed.toString())
                    .put("resultCode", it.resultCode.toString())
                    .put("errorMsg", it.errorMsg)
                    .track()
            }
            reportStatistics("DOMAIN_SWITCH_SUCCESS_URL", map)
            ApiEndpointClient.getInstance().onPingResult(successUrl)
        }
    }

    /**
     * ping 测试
     * @param recHosts 服务器域名列表
     * @param retryCount 重试次数
     */
    private fun pingHost(recHosts: List<String>, retryCount: Int, useMainHostFirst: Boolean) {
        Log.d("DomainSwitchCenter", "pingHost count：$retryCount ,list = $recHosts")

        val pingUrls = buildPingUrls(recHosts)

        Log.d("DomainSwitchCenter", "pingHost temp：$retryCount ,list = $pingUrls")

        // Probing runs on a separate thread, so this method returns at once and the callback below
        // runs on that thread.
        ListDomainSort.createSorter()
            .startPing(
                pingUrls,
                pingUrls.size,
                false,
                retryCount,
                4112,
                object : ListDomainSort.CallHostsDomain {
                    override fun onPingResults(newList: List<ListDomainSort.PingResult>?) {
                        Log.d("DomainSwitchCenter", "callHostList  newList:$newList")
                        if (newList != null && newList.isNotEmpty()) {
                            // Failed probes have speed -1, so after sorting they can come before
                            // real timings; the loop picks the first entry with a positive speed.
                            // If none has one, index 0 is used, so a host that failed can still be
                            // chosen.
                            val orderDns: List<ListDomainSort.PingResult> =
                                newList.sortedWith(ListDomainSort.PingResultComparator())
                            var fastestDns = 0
                            for (result in orderDns) {
                                if (result.speed > 0) {
                                    fastestDns = orderDns.indexOf(result)
                                    break
                                }
                            }
                            Log.d(
                                "DomainSwitchCenter",
                                "排序后:" + orderDns + "   最快：" + orderDns[fastestDns].host + "  " + orderDns[fastestDns].speed + "  " + orderDns[fastestDns].isMainHost
                            )
                            for (host in recHosts) {
                                if (host.toHttpUrlOrNull()?.host == orderDns[fastestDns].host
                                        ?.toHttpUrlOrNull()?.host
                                ) {
                                    // 保存域名
                                    adapter?.setHostSwitchSuccessUrl(host)
                                    adapter?.setUrl(host)
                                    Log.d("DomainSwitchCenter", "保存的域名:$host")
                                    onPingResult(host, orderDns)
                                    pinging = false
                                    return
                                }
                            }
                        }
                    }
                })
    }

    /**
     * The lock covers building the candidate list only; the probing itself finishes later on
     * another thread.
     */
    @Synchronized
    private fun pingTest() {
        Log.d("DomainSwitchCenter", "pingTest")

        val domainSwitchUrl = remoteDomainSwitchUrl
        // Two retries normally, five when a previously successful URL exists.
        var retryCount = 2
        val recHosts = ArrayList<String>()

        val lastHost = adapter?.getHostSwitchSuccessUrl()
        // The last successful URL goes first, so ListDomainSort flags it as main host and the
        // comparator favours it.
        if (!lastHost.isNullOrEmpty()) {
            retryCount = 5
            recHosts.add(lastHost)
        }
        try {
            if (domainSwitchUrl.isNotEmpty()) {
                if (domainSwitchUrl.contains(",")) {
                    val split = domainSwitchUrl.split(",")
                    if (split.isNotEmpty()) {
                        split.forEachIndexed { index, _ ->
                            if (!recHosts.contains(split[index])) {
                                recHosts.add(split[index])
                            }
                        }
                    }
                } else {
                    if (!recHosts.contains(domainSwitchUrl)) {
                        recHosts.add(domainSwitchUrl)
                    }
                }
            }
        } catch (e: Exception) {
            // The failure is recorded and the candidates gathered so far are still probed.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // mainHost and the backups are appended without the duplicate check used above.
        recHosts.add(mainHost)
        recHosts.addAll(backupHosts)
        pingHost(recHosts, retryCount, true)
    }

    /**
     * 构建 ping 测试地址
     * @param urls 原始地址
     * @return 仅保留 host 并拼接 /ping 的地址
     */
    private fun buildPingUrls(urls: List<String>): List<String> {
        return urls.map { url ->
            Uri.parse(url)
                .buildUpon()
                .clearQuery()
                .path("ping")
                .build()
                .toString()
        }.toList()
    }
}
