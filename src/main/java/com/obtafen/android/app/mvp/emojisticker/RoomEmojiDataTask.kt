/*
 * Loads the room emoji catalog on a background coroutine and hands the merged result to the
 * callback. excut reads the version info from the account response, prepareJsonFile downloads the
 * catalog JSON or reuses a cached copy for that version, and getEmojiStickerListByFile parses it
 * into packages keyed by group id. buildEmojiStickerPackages then merges those packages with the
 * account's game and sticker control lists into a display list. The callback is called from an IO
 * thread, and its map and list are null when there is no version info or when the download or
 * parse fails.
 */
package com.obtafen.android.app.mvp.emojisticker

import com.google.gson.reflect.TypeToken
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.data.EmojiControl
import com.obtafen.android.app.data.EmojiGameInfo
import com.obtafen.android.app.data.EmojiSticker
import com.obtafen.android.app.data.EmojiStickerPackage
import com.obtafen.android.app.data.response.GetAccountInfoResponse
import com.obtafen.android.app.util.GsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class RoomEmojiDataTask(private val callback: CallBack) {
    
    /**
     * Receives version 0 with both collections null when nothing could be loaded.
     */
    interface CallBack {
        fun onEmojiDataLoaded(
            version: Long,
            emojiPackages: Map<Int, EmojiStickerPackage>?,
            emojiPackageList: List<EmojiStickerPackage>?
        )
    }
    
    private val logger: Logger = LoggerFactory.getLogger(RoomEmojiDataTask::class.java)
    /**
     * Holds the coroutine of the latest excut call; a later call overwrites it, so cancel only
     * stops the most recent run.
     */
    private var job: Job? = null
    
    fun cancel() {
        job?.cancel()
    }
    
    /**
     * Launches the load on Dispatchers.IO and keeps its Job so that cancel can stop it.
     */
    fun excut(data: GetAccountInfoResponse) {
        job = GlobalScope.launch(Dispatchers.IO) {
            val emojiPackagesMap: MutableMap<Int, EmojiStickerPackage> = mutableMapOf()
            var emojiPackages: Map<Int, EmojiStickerPackage>? = null
            var emojiPackageList: List<EmojiStickerPackage>? = null
            var version: Long = 0
            
            withContext(Dispatchers.IO) {
                // Without version info the block exits early, so the callback still fires with
                // version 0 and null collections.
                val roomEmojiVersionInfo = data.roomEmojiVersionInfo ?: return@withContext
                
                version = roomEmojiVersionInfo.version
                val jsonUrl = roomEmojiVersionInfo.jsonUrl
                val packages = prepareAllEmojiStickers(jsonUrl, version)
                if (packages != null) {
                    emojiPackages = packages
                    // The copy shares the same package objects, so the edits
                    // buildEmojiStickerPackages makes to status and sticker lists also show in
                    // emojiPackages.
                    emojiPackagesMap.putAll(packages)
                    emojiPackageList = buildEmojiStickerPackages(
                        emojiPackagesMap,
                        data.roomEmojiList,
                        data.getmEmojiGameList()
                    )
                }
            }
            
            // Reached only after the IO block finishes, so the three values are final here.
            callback.onEmojiDataLoaded(version, emojiPackages, emojiPackageList)
        }
    }
    
    /**
     * Indexes the parsed packages by gid; if two packages share a gid, the later one in the file
     * replaces the earlier.
     */
    private suspend fun prepareAllEmojiStickers(url: String, version: Long): Map<Int, EmojiStickerPackage>? {
        val jsonFile = prepareJsonFile(version, url) ?: return null
        
        val espList = getEmojiStickerListByFile(jsonFile) ?: return null
        
        val result: MutableMap<Int, EmojiStickerPackage> = HashMap()
        espList.forEach { esp ->
            result[esp.gid] = esp
        }
        return result
    }
    
    /**
     * Returns null on any read or parse exception; the reader is closed in finally on every path.
     */
    private fun getEmojiStickerListByFile(jsonFile: File): List<EmojiStickerPackage>? {
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader(jsonFile))
            val buff = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // Lines are joined without separators, which keeps JSON valid because its line
                // breaks only fall between tokens.
                buff.append(line)
            }
            val json = buff.toString()
            val type = object : TypeToken<List<EmojiStickerPackage?>?>() {}.type
            GsonConverter.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            reader?.close()
        }
    }
    
    /**
     * Game packages come first in the result and sticker packages follow, each in the order of its
     * control list.
     */
    private fun buildEmojiStickerPackages(
        allEmojiStickerMap: Map<Int, EmojiStickerPackage>,
        gEmojiStickers: List<EmojiControl>?,
        mEmojiGames: List<EmojiControl>?
    ): List<EmojiStickerPackage> {
        val emojiStickerPackages = mutableListOf<EmojiStickerPackage>()
        
        // Process emoji games first
        if (mEmojiGames != null) {
            mEmojiGames.forEach { control ->
                val stickerPackage = EmojiStickerPackage()
                stickerPackage.gid = control.groupId
                stickerPackage.packageIcon = control.animationUrl
                stickerPackage.status = 1
                
                val esp = allEmojiStickerMap[control.groupId]
                if (esp != null) {
                    val stickerInfo = EmojiSticker()
                    stickerInfo.animationUrl = control.animationUrl
                    stickerInfo.id = esp.gid
                    stickerInfo.iconUrl = esp.packageIcon
                    stickerInfo.currentTitle = esp.titles?.label
                    
                    val stickerSubs = mutableListOf<EmojiSticker>()
                    val emojiGames = ArrayList<EmojiGameInfo>()
                    
                    // Each catalog item becomes an EmojiGameInfo entry of the single game sticker
                    // and is also marked as a game inside the catalog package.
                    esp.emojiStickerList.forEach { item ->
                        emojiGames.add(EmojiGameInfo(item.id, item.animationUrl, item.iconUrl, item.symbol))
                        item.status = 1
                        item.setIsEmojiGame(true)
                        stickerSubs.add(item)
                    }
                    
                    stickerInfo.emojiList = emojiGames
                    stickerInfo.status = 1
                    stickerInfo.setIsEmojiGame(true)
                    stickerPackage.emojiStickerList = mutableListOf(stickerInfo)
                    
                    esp.status = 1
                    esp.emojiStickerList = stickerSubs
                }
                emojiStickerPackages.add(stickerPackage)
            }
        }
        
        // Process emoji stickers
        if (gEmojiStickers != null) {
            gEmojiStickers.forEach { control ->
                val esp = allEmojiStickerMap[control.groupId]
                if (esp != null) {
                    val espSubsMap = HashMap<Int, EmojiSticker>()
                    esp.emojiStickerList.forEach { item ->
                        espSubsMap[item.id] = item
                    }
                    
                    val stickers = mutableListOf<EmojiSticker>()
                    // Keeps the control list's order and drops unknown ids; with catalog items 1,
                    // 2 and 3 and control ids [3, 1, 9], the package ends up with stickers [3, 1].
                    control.list.forEach { subControl ->
                        val sub = espSubsMap[subControl.id]
                        if (sub != null) {
                            sub.status = subControl.status
                            stickers.add(sub)
                        }
                    }
                    
                    esp.status = control.status
                    esp.emojiStickerList = stickers
                    emojiStickerPackages.add(esp)
                }
            }
        }
        
        return emojiStickerPackages
    }
    
    private suspend fun prepareJsonFile(version: Long, url: String): File? {
        // The file name includes the version, so a new version triggers a fresh download while an
        // existing file is reused without any check.
        val jsonFile = File(CCApplication.getInstance().cacheDir, "${version}_room_emojis.json")
        
        if (!jsonFile.exists()) {
            withContext(Dispatchers.IO) {
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                try {
                    val response = client.newCall(request).execute()
                    response.use {
                        // A non-success status raises an error, so the catch branch deletes the
                        // file and no failed response is kept.
                        if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                        val sink = jsonFile.sink().buffer()
                        sink.use { sink.writeAll(response.body!!.source()) }
                    }
                } catch (e: Exception) {
                    // Removing a partly written file makes the next run download again instead of
                    // parsing a truncated cache.
                    jsonFile.delete()
                }
            }
        }
        // Whether the file exists decides the result, which covers both a fresh download and an
        // earlier cached copy.
        return if (jsonFile.exists()) jsonFile else null
    }
}
