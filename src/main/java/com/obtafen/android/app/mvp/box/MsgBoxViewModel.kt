/*
 * Keeps a filtered, sorted message box list for the UI. A full list request, a single item fetched
 * on a bus event, and online-status changes all go through filterAndSortMessages, which merges new
 * items into a shared set and posts the reduced result to msgList. Users seen in that set are
 * subscribed for online status. The lifecycle observer must be attached so registration starts on
 * create and stops on destroy.
 */
package com.obtafen.android.app.mvp.box

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtafen.android.app.data.response.BoxItem
import com.obtafen.android.app.event.DuoBoxMsgEvent
import com.obtafen.android.app.helper.TxOnlineStatusHelper
import com.obtafen.android.app.mvp.discover.DuoTeamRequestViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgBoxViewModel : DuoTeamRequestViewModel() {
    val msgList = MutableLiveData<List<BoxItem>>()
    val errorMessage = MutableLiveData<String>()

    private val caseLazy = lazy { MsgBoxCase() }
    private val msgBoxCase by caseLazy

    private var fetchJob: Job? = null

    /**
     * Target user ids subscribed for online status, guarded by its own lock; onOnlineStatusChanged
     * uses it to ignore updates about other users.
     */
    private val onlineUids = HashSet<String>()

    /**
     * Accumulates every received item and is read and written from IO coroutines, hence a
     * concurrent set.
     */
    private val originalData: MutableSet<BoxItem> = ConcurrentHashMap.newKeySet()

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {}
        override fun onStop(owner: LifecycleOwner) {}
        override fun onResume(owner: LifecycleOwner) {}
        override fun onPause(owner: LifecycleOwner) {}
        override fun onCreate(owner: LifecycleOwner) {
            TxOnlineStatusHelper.getInstance().addOnlineListener(onlineListener)
            EventBus.getDefault().register(this@MsgBoxViewModel)
        }
        override fun onDestroy(owner: LifecycleOwner) {
            TxOnlineStatusHelper.getInstance().removeOnlineListener(onlineListener)
            EventBus.getDefault().unregister(this@MsgBoxViewModel)
        }
    }

    /**
     * Declared after lifecycleObserver but only read in its callbacks, so it is initialized by
     * then.
     */
    val onlineListener = TxOnlineStatusHelper.OnlineListener { onlineStatusMap ->
        onOnlineStatusChanged(onlineStatusMap)
    }

    private fun dispatchMessages(list: List<BoxItem>) {
        val filteredList = filterAndSortMessages(list)
        msgList.postValue(filteredList)
    }

    private fun filterAndSortMessages(newData: List<BoxItem>?): List<BoxItem> {
        newData?.let {
            // Removing before adding lets an incoming item replace an equal stored one, so its
            // newer fields win.
            originalData.removeAll(it)
            originalData.addAll(it)
        }

        val allData = originalData.toList()

        // Times are in seconds; the window is 259,200 seconds, so an item 3 days and 1 second old
        // is dropped.
        val now = System.currentTimeMillis() / 1000
        val threeDaysInSeconds = 3 * 24 * 60 * 60

        val allUserIds = HashSet<String>()
        // The lambda also collects target user ids from every stored item, expired ones included.
        val validTimeItems = allData.filter {
            allUserIds.add(it.targetUserInfo.mbxUid)
            now - it.createdAt <= threeDaysInSeconds
        }

        TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(allUserIds)
        synchronized(onlineUids) { onlineUids.addAll(allUserIds) }

        val grouped = validTimeItems.groupBy {
            it.fromUserId to it.type
        }

        // One item per sender and type: the newest valid one, or the newest of all if none is valid
        val filteredGroups = grouped.map { (_, items) ->
            val ownerUserId = items.first().targetUserInfo.mbxUid
            // The first item's target user sets the online flag for the whole group, on every
            // item, before takeIf drops invalid ones.
            val ownerOnline = TxOnlineStatusHelper.getInstance().isOnline(ownerUserId)

            val validItems = items.mapNotNull { item ->
                item.apply { this.online = ownerOnline }
                    .takeIf { item.valid }
            }

            val targetList = validItems.ifEmpty { items }
            // groupBy never yields an empty group, so an item is always found.
            targetList.maxByOrNull { it.createdAt }!!
        }

        // Valid items first, each part newest first: an invalid item at 200 sorts after a valid
        // one at 100.
        return filteredGroups.sortedWith(
            compareByDescending<BoxItem> { it.valid }.thenByDescending { it.createdAt }
        )
    }

    private fun onOnlineStatusChanged(onlineStatusMap: HashMap<String, Boolean>) {
        val set = onlineStatusMap.keys

        val intersect = synchronized(onlineUids) { set.intersect(onlineUids) }
        if (intersect.isNotEmpty()) {
            refreshLocalData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveBoxMsg(event: DuoBoxMsgEvent) {
        // A null result becomes an empty list, which still re-filters the stored data.
        msgBoxCase.fetchMsgBoxItem(event.parameter.messageId) {
            onSuccess = { result ->
                viewModelScope.launch(Dispatchers.IO) {
                    msgList.postValue(filterAndSortMessages(listOfNotNull(result?.item)))
                }
            }
            onError = { _, _ ->

            }
        }
    }

    fun loadMessages() {
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = msgBoxCase.requestList()
                dispatchMessages(list)
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
            }
        }
    }

    fun refreshLocalData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Null skips the merge, so stored items are only rechecked for expiry and online
            // status.
            msgList.postValue(filterAndSortMessages(null))
        }
    }
}
