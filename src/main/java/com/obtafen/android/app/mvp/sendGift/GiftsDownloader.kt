package com.obtafen.android.app.mvp.sendGift

import android.text.TextUtils
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper
import com.obtafen.android.app.mvp.sendGift.view.Mp4Cache
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import org.slf4j.LoggerFactory

/**
 * Fetches gift videos ahead of use, so that a gift the user can pay for plays at once when sent.
 */
class GiftsDownloader private constructor() {

    companion object {

        private val logger = LoggerFactory.getLogger(GiftsDownloader::class.java)

        private val downloader = Mp4Cache.FileDownloader()

        /**
         * URLs asked for since start, so one balance change after another does not fetch a video
         * twice while the first fetch still runs.
         */
        private val requested = HashSet<String>()

        /**
         * Reads the stream to its end. Returns null when reading fails.
         */
        @JvmStatic
        fun inputStream2bytes(input: InputStream): ByteArray? {
            return try {
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                }
                out.toByteArray()
            } catch (e: Exception) {
                logger.error("inputStream2bytes failed", e)
                null
            }
        }

        /**
         * The balance rose to money: the videos of every known gift whose price is at most money
         * and that is not in the cache yet are downloaded. Gifts without a video are skipped.
         */
        @JvmStatic
        fun prefetchAffordableGifts(money: Int) {
            val gifts = GiftDataHelper.getInstance().allGifts
            for (gift in gifts) {
                val mp4 = gift.mp4
                if (TextUtils.isEmpty(mp4) || gift.nowPrice > money) {
                    continue
                }
                prefetch(mp4)
            }
        }

        private fun prefetch(mp4Url: String) {
            val cacheKey: String
            try {
                cacheKey = Mp4Cache.getCacheKey(mp4Url)
                if (Mp4Cache.isCached(cacheKey)) {
                    return
                }
            } catch (e: IllegalStateException) {
                // The cache is not set up yet; nothing can be stored.
                return
            }
            synchronized(requested) {
                if (!requested.add(mp4Url)) {
                    return
                }
            }
            val url = try {
                URL(mp4Url)
            } catch (e: Exception) {
                logger.error("prefetch: bad url {}", mp4Url)
                return
            }
            downloader.download(url, { input ->
                val bytes = inputStream2bytes(input)
                if (bytes == null) {
                    forget(mp4Url)
                    return@download
                }
                val file: File = Mp4Cache.getCacheFile(cacheKey)
                try {
                    FileOutputStream(file).use { it.write(bytes) }
                } catch (e: Exception) {
                    logger.error("prefetch: write failed {}", file, e)
                    file.delete()
                    forget(mp4Url)
                }
            }, {
                forget(mp4Url)
            })
        }

        private fun forget(mp4Url: String) {
            synchronized(requested) {
                requested.remove(mp4Url)
            }
        }
    }
}
