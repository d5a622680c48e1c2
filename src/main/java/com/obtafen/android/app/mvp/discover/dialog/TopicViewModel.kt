/*
 * Manages a topic-picking session. loadUserHashtags fills both the saved and the working selection
 * from the current user, and fetchTopicList fills the pool of available topics from the server.
 * Add and remove calls then edit the working selection, and selectionChanged reports whether it
 * now differs from the saved one. saveSelectedTopics sends the working selection's ids, stores the
 * server's returned list on the cached user and broadcasts a user-info change. Each network method
 * returns a new LiveData that gets one value when its callback finishes, and loadUserHashtags
 * should run first because it clears both lists and sets the user that saving updates.
 */
package com.obtafen.android.app.mvp.discover.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtafen.android.app.callback.BaseSetObjectCallback
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.TopicItemInfo
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.request.SaveTopicRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.TopicListResponse
import com.obtafen.android.app.data.response.TopicSaveResponse
import com.obtafen.android.app.event.UserInfoChangedMessageEvent
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.TimeUtil
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopicViewModel : ViewModel() {
    /**
     * Baseline as last loaded from the user; add and remove never touch it, so it stays the
     * reference for updateSelectionChanged.
     */
    private val userTopics = mutableListOf<TopicItemInfo>()
    private val selectedTopics = mutableListOf<TopicItemInfo>()
    private val availableTopics = mutableListOf<TopicItemInfo>()
    private val selectionChanged = MutableLiveData<Boolean>()

    private var currentUser: OldUser? = null

    // Selection counts as changed when it differs from the user's saved topics in size or order
    private fun updateSelectionChanged() {
        // The size test runs first so that selectedTopics[index] stays in range. Example: saved
        // [A,B] and selected [B,A] have equal size, but the ids differ at index 0, so true is
        // posted; selected [A,B] posts false.
        if (userTopics.size != selectedTopics.size
                || userTopics.withIndex().any { ituv -> ituv.value.id != selectedTopics[ituv.index].id }
        ) {
            selectionChanged.postValue(true)
        } else {
            selectionChanged.postValue(false)
        }
    }

    fun addSelectedItem(topicItemInfo: TopicItemInfo): Boolean {
        // At most three topics can be selected; a fourth add returns false and leaves the list and
        // flag as they were.
        if (selectedTopics.size == 3) {
            return false
        }

        selectedTopics.add(topicItemInfo)

        updateSelectionChanged()

        return true
    }

    fun checkSelectedOffLineTopic(): Boolean {
        // A topic expires only when offlineAt is positive and the current time has reached it, so
        // a null or 0 offlineAt never expires. Example: offlineAt 100 at time 100 is removed from
        // both lists, and the method returns true.
        val removed = selectedTopics.removeAll { topic ->
            val shouldRemove = (topic.offlineAt ?: 0) > 0 && TimeUtil.getCurrentTime() >= (topic.offlineAt ?: 0)
            if (shouldRemove) {
                availableTopics.removeAll { it.id == topic.id }
            }
            shouldRemove
        }
        return removed
    }

    fun getAvailableTopics() : List<TopicItemInfo> {
        // Returns the backing list itself, so later fetches and removals show through to holders
        // of this reference.
        return availableTopics
    }

    fun getSelectedTopics() : List<TopicItemInfo> {
        return selectedTopics
    }

    fun fetchTopicList(): LiveData<List<TopicItemInfo>?> {
        val result = MutableLiveData<List<TopicItemInfo>?>()
        val baseRequest = BaseRequest()
        baseRequest.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().getTopicList(baseRequest).enqueue(object:
                Callback<HttpResponse<TopicListResponse>> {
            override fun onFailure(call: Call<HttpResponse<TopicListResponse>>, t: Throwable) {

                result.postValue(null)
            }

            override fun onResponse(call: Call<HttpResponse<TopicListResponse>>, response: Response<HttpResponse<TopicListResponse>>) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val httpResponse = response.body()
                    // A successful reply with no body or no topicList becomes an empty list, which
                    // is posted instead of null, so observers can tell "no topics" from failure.
                    val topics = httpResponse?.data?.topicList ?: mutableListOf()
                    availableTopics.clear()
                    availableTopics.addAll(topics)
                    result.postValue(topics)
                } else {
                    result.postValue(null)
                }
            }

        })
        return result
    }

    fun loadUserHashtags(): MutableLiveData<List<TopicItemInfo>> {
        // Both lists are reset before the async user fetch, so edits made before it completes are
        // lost.
        selectionChanged.postValue(false)
        userTopics.clear()
        selectedTopics.clear()
        val result = MutableLiveData<List<TopicItemInfo>>()
        CurrentUserHelper
            .getInstance()
            .getCurrentUser(object : GetCurrentUser.SimpleCallback() {
                override fun onError() {
                    super.onError()

                    // On error the list posted is the one just cleared, so it is empty.
                    result.postValue(userTopics)
                }

                override fun onFetched(oldUser: OldUser) {
                    currentUser = oldUser
                    // A null hashtag leaves both lists empty.
                    oldUser.hashtag?.let {
                        userTopics += it
                        selectedTopics += it
                    }

                    result.postValue(userTopics)
                }
            })
        return result
    }

    fun getSelectionChanged() = selectionChanged

    fun isSelected(topicItemInfo: TopicItemInfo): Boolean {
        // Matches by id rather than by object equality.
        return selectedTopics.any {
            topicItemInfo.id == it.id
        }
    }

    fun removeSelectedItem(topicItemInfo: TopicItemInfo) {
        selectedTopics.removeAll {
            it.id == topicItemInfo.id
        }
        updateSelectionChanged()
    }

    fun saveSelectedTopics(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()

        // Only ids are sent, in the order they were selected.
        val request = SaveTopicRequest(selectedTopics.map { it.id })
        request.token = CurrentUserHelper.getInstance().getToken()
        ApiEndpointClient.getService().saveTopic(request).enqueue(object: Callback<HttpResponse<TopicSaveResponse>> {
            override fun onFailure(call: Call<HttpResponse<TopicSaveResponse>>, t: Throwable) {
                result.postValue(false)
            }

            override fun onResponse(call: Call<HttpResponse<TopicSaveResponse>>, response: Response<HttpResponse<TopicSaveResponse>>) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val httpResponse = response.body()
                    // The server's returned list, not selectedTopics, goes onto the cached user.
                    // If no user was loaded, that step is skipped, but the event and a true result
                    // are still posted.
                    val topicList: List<TopicItemInfo> = httpResponse?.data?.topicList ?: listOf()

                    currentUser?.let {
                        it.hashtag = topicList
                        CurrentUserHelper.getInstance().saveUser(currentUser!!, BaseSetObjectCallback.SimpleCallback())
                    }
                    EventBus.getDefault().post(UserInfoChangedMessageEvent())
                    result.postValue(true)
                } else {
                    result.postValue(false)
                }
            }
        })

        return result
    }

}
