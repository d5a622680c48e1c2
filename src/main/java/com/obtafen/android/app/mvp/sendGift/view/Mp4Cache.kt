package com.obtafen.android.app.mvp.sendGift.view

import android.content.Context
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.slf4j.LoggerFactory

/**
 * Disk cache of gift videos: one file per URL, named by the MD5 of the URL with ".mp4", in the
 * "gift_mp4" folder of the app's cache directory. init must run before any other member.
 */
object Mp4Cache {

    private val logger = LoggerFactory.getLogger(Mp4Cache::class.java)

    private const val DIR_NAME = "gift_mp4"

    private var cacheDir: File? = null

    /**
     * Downloads run one at a time on this thread, so two plays of one URL do not write the same
     * file at once.
     */
    private val downloadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun init(context: Context) {
        val dir = File(context.applicationContext.cacheDir, DIR_NAME)
        if (!dir.exists() && !dir.mkdirs()) {
            logger.error("init: cannot create {}", dir)
        }
        cacheDir = dir
    }

    /**
     * The same URL always gives the same key, e.g. the 32 hex digits of its MD5.
     */
    fun getCacheKey(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder()
        for (b in digest) {
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }

    /**
     * The directory path ends with a separator, so a file name can be joined to it directly.
     */
    fun getCacheDir(): String {
        val dir = requireDir()
        return dir.absolutePath + File.separator
    }

    fun getCacheFile(cacheKey: String): File {
        return File(requireDir(), "$cacheKey.mp4")
    }

    /**
     * An empty file counts as not cached.
     */
    fun isCached(cacheKey: String): Boolean {
        val file = getCacheFile(cacheKey)
        return file.exists() && file.length() > 0
    }

    private fun requireDir(): File {
        return cacheDir ?: throw IllegalStateException("Mp4Cache.init was not called")
    }

    /**
     * Opens the URL on a background thread. complete gets the response body and runs on that
     * thread; the stream is closed when complete returns. Any failure, an HTTP status other than
     * 2xx included, goes to failure instead.
     */
    class FileDownloader {

        fun download(url: URL, complete: (InputStream) -> Unit, failure: (Exception) -> Unit) {
            downloadExecutor.execute {
                var connection: HttpURLConnection? = null
                try {
                    connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 15000
                    connection.readTimeout = 30000
                    val code = connection.responseCode
                    if (code !in 200..299) {
                        throw java.io.IOException("HTTP $code for $url")
                    }
                    connection.inputStream.use { complete(it) }
                } catch (e: Exception) {
                    logger.error("download failed: {}", url, e)
                    failure(e)
                } finally {
                    connection?.disconnect()
                }
            }
        }
    }
}
