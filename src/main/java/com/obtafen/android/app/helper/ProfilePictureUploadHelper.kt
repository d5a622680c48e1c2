/*
 * Tries to bring a picked image under 512 KB as a cache file and returns it through a callback.
 * pickUserFile measures the source by reading it through. It copies small sources as they are and
 * re-encodes large ones to WebP, first lowering the quality and then shrinking the image.
 * getProfileSelectedFile instead runs an existing file through BitmapUtil.compress. Both entry
 * points run on an IO coroutine under one mutex, so jobs run one at a time, and each posts its
 * result to the main thread through runOnMain; one shared instance comes from getInstance.
 */
package com.obtafen.android.app.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.util.BitmapUtil
import com.obtafen.android.app.util.TimeUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProfilePictureUploadHelper {
    /**
     * Work launched here runs on the IO dispatcher, and this class never cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Held by runLocked so that only one picture job runs at a time.
     */
    val mutex = Mutex()

    val logger: Logger = LoggerFactory.getLogger(ProfilePictureUploadHelper::class.java)

    /**
     * This is 524288 bytes. Sources above it are re-encoded, and outputs below it stop
     * compressFileToLimit.
     */
    private val sizeLimit = 512 * 1024

    companion object {
        @Volatile
        private var instance: ProfilePictureUploadHelper? = null

        @JvmStatic
        fun getInstance(): ProfilePictureUploadHelper {
            // The volatile field lets the fast path skip the lock, and the second check inside the
            // lock stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: ProfilePictureUploadHelper().also { instance = it }
            }
        }
    }

    // 核心压缩方法：按 512KB 限制压缩图片
    private fun compressBitmapToFile(uri: Uri, fileName: String): File {
        // 使用 WebP 格式
        val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            Bitmap.CompressFormat.WEBP
        }
        // A decode failure throws here, and pickUserFile's catch turns that into a null result.
        val bitmap = decodeBitmap(uri) ?: throw IllegalStateException("无法解码图片")

        val file = File(CCApplication.getInstance().cacheDir, fileName)
        // Encoded bytes stay in memory until the size is settled, so only the last attempt is
        // written to the file.
        val bytes = ByteArrayOutputStream()

        // 尝试用高质量压缩
        var quality = 80
        var scaledQuality = 80

        // 先尝试直接压缩
        bitmap.compress(format, quality, bytes)
        // Quality steps through 80, 65, 50, 35, 20 and 5, and the loop stops once the output fits
        // or the quality is no longer above 10.
        while (bytes.size() > sizeLimit && quality > 10) {
            bytes.reset()
            quality -= 15
            bitmap.compress(format, quality, bytes)
        }

        // 如果还是太大，进行尺寸缩放
        if (bytes.size() > sizeLimit) {
            bytes.reset()
            // Only one shrink to 80% per side is tried, for example 1000x750 becomes 800x600, so
            // the written result can still exceed the limit.
            val scaledBitmap = scaleBitmap(bitmap, 0.8f)
            scaledBitmap.compress(format, 80, bytes)
            // Here quality starts again at 80 and steps down by 10 to a lowest value of 10.
            while (bytes.size() > sizeLimit && scaledQuality > 10) {
                bytes.reset()
                scaledQuality -= 10
                scaledBitmap.compress(format, scaledQuality, bytes)
            }
            scaledBitmap.recycle()
        }

        file.outputStream().use { bytes.writeTo(it) }
        bytes.close()
        bitmap.recycle()

        return file
    }

    // 压缩已存在的文件
    private fun compressFileToLimit(file: File): File {
        var currentFile = file
        var attempts = 0
        val maxAttempts = 3

        // Each pass feeds the previous result back into BitmapUtil.compress, for at most three
        // passes. It stops early once the file is strictly under the limit and returns the last
        // file either way.
        while (attempts < maxAttempts) {
            currentFile = BitmapUtil.compress(currentFile)

            if (currentFile.length() < sizeLimit) {
                break
            }
            attempts++
        }

        return currentFile
    }

    // 复制 URI 到文件（无压缩）
    private fun copyUriToFile(uri: Uri, fileName: String): File {
        val file = File(CCApplication.getInstance().cacheDir, fileName)
        // A null stream from the resolver throws, and pickUserFile's catch reports that as a null
        // result.
        CCApplication.getInstance().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        } ?: throw IllegalStateException("无法打开输入流")
        return file
    }

    // 解码 Bitmap
    private fun decodeBitmap(uri: Uri): Bitmap? {
        // Any exception while opening or decoding gives null, as does a stream that cannot be
        // decoded.
        return runCatching {
            CCApplication.getInstance().contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        }.getOrNull()
    }


    // 获取 URI 长度
    private fun getUriLength(uri: Uri): Long {
        return runCatching {
            // The size is found by reading the whole stream. A URI that cannot be opened, or any
            // read failure, gives 0, which pickUserFile treats as an empty source.
            CCApplication.getInstance().contentResolver.openInputStream(uri)?.use { stream ->
                countStreamBytes(stream)
            } ?: 0L
        }.getOrDefault(0L)
    }

    // 计算流长度
    private fun countStreamBytes(stream: InputStream): Long {
        // Every byte is buffered in memory just to count it, so memory use grows with the source
        // size.
        val buffer = ByteArrayOutputStream()
        stream.copyTo(buffer)
        return buffer.size().toLong()
    }

    // 缩放 Bitmap
    private fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        // toInt truncates, so fractional sizes round down.
        val width = (bitmap.width * scale).toInt()
        val height = (bitmap.height * scale).toInt()
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    fun selectProfilePicture(uri: Uri?, callback: UserPictureFileCallback?) {
        pickUserFile(uri, "${TimeUtil.getTimestamp()}compressed_image.webp", false, callback)
    }

    fun pickUserFile(
        uri: Uri?, outputFileName: String, compress: Boolean, callback: UserPictureFileCallback?
    ) {
        // This returns at once, and the body runs later on IO under the mutex.
        runLocked {
            try {
                // A missing URI or an empty path ends the job early with a null file.
                if (uri == null || TextUtils.isEmpty(uri.path)) {
                    // 回到主线程回调
                    runOnMain {
                        callback?.onResult(null, true)
                    }
                    return@runLocked
                }

                val uriFileSize = getUriLength(uri)

                logger.debug("原始文件大小: ${uriFileSize / 1024}KB, 尺寸: 16843097x16843093")

                if (uriFileSize == 0L) {
                    // 回到主线程回调
                    runOnMain {
                        callback?.onResult(null, true)
                    }
                    return@runLocked
                }

                // The comparison is strictly greater-than, so a source of exactly 524288 bytes is
                // copied without re-encoding.
                val pickFile = if (uriFileSize > sizeLimit) {
                    compressBitmapToFile(uri, outputFileName)
                } else {
                    copyUriToFile(uri, outputFileName)
                }

                val pickFileSize = pickFile.length()
                logger.debug("结束文件大小: ${pickFileSize / 1024}KB")

                // An empty output falls back to a File built from the URI path.
                if (pickFileSize == 0L) {
                    // 回到主线程回调
                    runOnMain {
                        callback?.onResult(File(uri.path!!), true)
                    }
                    return@runLocked
                }

                // 回到主线程回调
                runOnMain {
                    callback?.onResult(pickFile, false)
                }

            } catch (e: Exception) {
                // 回到主线程回调
                runOnMain {
                    // Any exception from the steps above, such as a decode or stream failure, ends
                    // here with a null file.
                    callback?.onResult(null, true)
                }
            }
        }
    }

    fun getProfileSelectedFile(imageFile: File, callback: UserPictureFileCallback?) {
        runLocked {
            // This method has no try/catch, so an exception from compression ends the coroutine
            // without calling the callback.
            val finalFile = compressFileToLimit(imageFile)
            val finalFileSize = finalFile.length()
            logger.debug("结束文件大小: ${finalFileSize / 1024}KB")
            // An empty result hands back the original input file instead.
            if (finalFileSize == 0L) {
                // 回到主线程回调
                runOnMain {
                    callback?.onResult(imageFile, true)
                }
                return@runLocked
            }
            // 回到主线程回调
            runOnMain {
                callback?.onResult(finalFile, false)
            }
        }
    }

    fun <T> runLocked(method: suspend () -> T) {
        // Each call launches its own coroutine, and the mutex decides which queued body runs next.
        scope.launch {
            mutex.withLock {
                method()
            }
        }
    }

    fun runOnMain(method: () -> Unit) {
        // This launches a separate coroutine, so the callback may run after the locked block has
        // released the mutex and the next job has started.
        scope.launch {
            withContext(Dispatchers.Main) {
                method()
            }
        }
    }

    interface UserPictureFileCallback {
        fun onResult(file: File?, success: Boolean)
    }
}
