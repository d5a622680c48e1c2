/*
 * Probes a list of URLs one after another on a background thread and returns per-URL timings,
 * status codes or errors through a callback. startPing stores its arguments, sizes a queue to the
 * list and starts the thread. Each URL goes through testHost, which sends a GET on a shared,
 * lazily built OkHttp client. The collected results reach the callback even when the loop stops on
 * an exception. PingResultComparator orders results by speed while favouring the entry flagged as
 * main host, which is always the first URL of the list.
 */
package common.network.domain

import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.obtafen.android.BuildConfig
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ListDomainSort {

    companion object Companion {
        /**
         * Each call returns a new sorter, so separate probes do not share fields.
         */
        fun createSorter(): ListDomainSort {
            return ListDomainSort()
        }
    }

    fun interface CallHostsDomain {

        fun onPingResults(results: List<PingResult>?)
    }

    private var pingFlags = 4105

    private var hostList: List<String>? = null

    // 重试次数
    private var retryCount = 2

    private var resultQueue: ArrayBlockingQueue<PingResult>? = null

    private var callback: CallHostsDomain? = null

    private var pingCount = 0

    private var useMainHostFirst = true

    private val logger: Logger = LoggerFactory.getLogger("ListDomainSort")

    /**
     * The interceptor is only touched inside this lambda, which runs on first use after
     * construction, so loggingInterceptor is initialised by then even though it is declared below.
     * Connections may take up to five minutes.
     */
    private val httpClientLazy =
        lazy {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .build()
        }

    val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // Empty messages return early, before substring(0, 1), which needs at least one
            // character.
            if (TextUtils.isEmpty(message)) return

            val substring = message.substring(0, 1)
            if (BuildConfig.ENABLE_LOG) {
                if ("{" == substring || "[" == substring) {
                    LogUtils.tag("OkHttp").json(message)
                } else {
                    if (message.contains("http://")) {
                        LogUtils.tag("OkHttp").d(message)
                    } else if (message.contains("Exception")) {
                        LogUtils.tag("OkHttp").d(message)
                    }
                }
            }
        }
    })

    fun startPing(
        oldList: List<String>, pingCount: Int, useMainHostFirst: Boolean, retryCount: Int,
        pingFlags: Int, callHosts: CallHostsDomain
    ) {

        this.callback = callHosts
        this.pingFlags = pingFlags
        this.pingCount = pingCount
        hostList = oldList
        this.useMainHostFirst = useMainHostFirst
        this.retryCount = retryCount

        // Capacity equals the list size and each URL adds at most one result, so add cannot
        // overflow.
        resultQueue = ArrayBlockingQueue<PingResult>(oldList.size)

        Thread {
            try {
                for (i in oldList.indices) {
                    // Only the URL at index 0 is flagged as main host.
                    val pingResult: PingResult? = testHost(
                        host = oldList[i],
                        isMainHost = i == 0
                    )
                    if (pingResult != null) {
                        resultQueue?.add(pingResult)
                    }
                }
            } catch (ioException: Exception) {
                logger.error("testHttp error", ioException)
            } finally {
                // Because this is in finally, the callback gets whatever results were collected,
                // possibly an empty list, even if probing stops early; it runs on this worker
                // thread.
                callHosts.onPingResults(copyToList(resultQueue?.iterator()))
            }
        }.start()
    }

    /**
     * A null iterator yields an empty list.
     */
    private fun <T> copyToList(iterator: Iterator<T>?): List<T> {
        val tList = ArrayList<T>()
        while (iterator != null && iterator.hasNext()) {
            tList.add(iterator.next())
        }
        return tList
    }

    private fun getHttpClient(): OkHttpClient {
        return httpClientLazy.value
    }

    private fun testHost(host: String, isMainHost: Boolean): PingResult? {
        var pingResult: PingResult?

        logger.debug("testHttp host = $host ")

        try {
            // The timing covers building the request and execute up to the response headers; the
            // body is not read.
            val lastTimeMillis = System.currentTimeMillis()
            val request: Request = Request.Builder()
                .url(host)
                .get()
                .build()
            val call: Call = getHttpClient().newCall(request)
            val response: Response = FirebasePerfOkHttpClient.execute(call)

            val durationMillis = System.currentTimeMillis() - lastTimeMillis

            // 2xx responses carry the elapsed milliseconds, while other codes keep speed at its -1
            // default.
            pingResult = if (response.isSuccessful) {
                // 响应成功，说明可以连接通
                logger.debug("testHttp result:host = $host ,during = $durationMillis")

                PingResult(
                    isMainHost,
                    host,
                    durationMillis.toInt(),
                    response.code
                )
            } else {
                PingResult(
                    isMainHost,
                    host,
                    resultCode = response.code
                )
            }
            response.close()
        } catch (e: Exception) {
            logger.error("testHttp error: " + e.message)
            // Any exception, such as a timeout or an unknown host, gives speed -1 and resultCode
            // -1 together with the exception message.
            pingResult = PingResult(
                isMainHost,
                host,
                errorMsg = e.message
            )
        }

        return pingResult
    }

    /**
     * speed and resultCode default to -1 when the request fails, and speed stays -1 for a non-2xx
     * code.
     */
    class PingResult(
        private val mainHost: Boolean,
        val host: String?,//特定格式的host字符串
        val speed: Int = -1,//传输时间
        val resultCode: Int = -1,//请求异常时 resultCode 为-1
        val errorMsg: String? = null//错误信息
    ) {

        val isMainHost: Boolean
            get() = mainHost

        override fun toString(): String {
            return "PingResult(isMainHost=$mainHost, host=$host, seepd=$speed, resultCode = $resultCode, errorMsg = $errorMsg)"
        }
    }

    class PingResultComparator : Comparator<PingResult> {
        /**
         * The main host goes first if it took under 220 ms; otherwise 100 ms is taken off its time
         * before comparing. Example: main 300 ms against 250 ms gives 300 - 100 - 250 = -50, so
         * main sorts first; main 400 against 250 gives 50, so the other host wins. Failed entries
         * have speed -1, so among other hosts they sort before timed ones, and a failed main host
         * (-1 < 220) sorts first.
         */
        override fun compare(o1: PingResult, o2: PingResult): Int {
            //主 host 让它更快，减 100ms
            if (o1.isMainHost) {
                return if (o1.speed < 220) {//如果主host 的耗时小于220ms 就强制让主host在前面
                    -1
                } else {
                    o1.speed - 100 - o2.speed
                }
            } else if (o2.isMainHost) {
                return if (o2.speed < 220) {//如果主host 的耗时小于220ms 就强制让主host 在前面
                    1
                } else {
                    o1.speed + 100 - o2.speed
                }
            } else {
                return o1.speed - o2.speed
            }
        }
    }
}
