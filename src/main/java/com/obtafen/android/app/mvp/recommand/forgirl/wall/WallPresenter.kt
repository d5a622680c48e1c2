/*
 * Drives a wall of recommended user cards. It resolves the current user and gets a list of
 * recommended ids, either from the server or from ids cached in shared preferences. It splits
 * those ids into slices of ten and fetches each slice's profiles, pushing them to the view one
 * slice at a time. Fetched profiles are also subscribed for online status, and changes come back
 * through a listener that is registered in onCreate and removed in onDestroy. Every asynchronous
 * callback first checks that the activity and view are still attached, so attachView must run
 * before any load.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.wall

import android.app.Activity
import android.text.TextUtils

import androidx.collection.ArraySet

import com.google.gson.reflect.TypeToken
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.BaseSetObjectCallback
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.request.LikeRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.LikeResponse
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.GetOtherInformationHelper
import com.obtafen.android.app.helper.TxOnlineStatusHelper
import com.obtafen.android.app.helper.WallFreeTimeHelper
import com.obtafen.android.app.helper.WallRefreshHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils

import org.slf4j.LoggerFactory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallPresenter : WallContract.Presenter {
    private val logger = LoggerFactory.getLogger(WallPresenter::class.java)
    /**
     * The signed-in user. It is null until ensureCurrentUser succeeds, and every server call here
     * is skipped while it is null.
     */
    private var user: OldUser? = null
    private var activity: Activity? = null
    private var view: WallContract.View? = null
    /**
     * Ids per slice; each loadUserPage call requests at most this many profiles.
     */
    private val pageSize = 10
    private var onlineListener: TxOnlineStatusHelper.OnlineListener =
        object : TxOnlineStatusHelper.OnlineListener {
            // Copies the String-to-Boolean map into an untyped map to match updateOnlineStatus,
            // and sends nothing when detached or when the map is empty.
            override fun onNotifyOnlineChange(onlineStatusMap: HashMap<String, Boolean>) {
                if (isDetached()) return
                val map = HashMap<Any?, Any?>()
                map.putAll(onlineStatusMap)
                if (map.isNotEmpty()) {
                    view?.updateOnlineStatus(map)
                }
            }
        }
    private lateinit var mMode: RecMode
    
    private fun isDetached(): Boolean {
        // True once the activity is no longer usable or no view has been attached; callbacks use
        // it to drop late results.
        return ActivityUtil.isActivityInvalid(activity) || view == null
    }
    
    private fun fetchCardList(
        page: Int,
        isRefresh: Boolean
    ) {
        // The reload time is cached in seconds and converted to milliseconds for the view, e.g.
        // 1700 becomes 1700000.
        val nextAt = SharedPrefUtils.getInstance().getLong("RECOMMAND_GIRL_RELOAD_AT") * 1000
        val recIds =
            GsonConverter.fromJson<Array<Long>>(
                SharedPrefUtils.getInstance()
                    .getString("RECOMMAND_GIRL_IDS"),
                object : TypeToken<Array<Long?>?>() {
                }.type
            )
        logger.debug("restore date: nextAt = {$nextAt} , ids = {$recIds}")
        // Cached ids are reused only for page 2 without a forced refresh; any other page, an empty
        // cache or a refresh goes to the server.
        if (page == 2) {
            if (recIds == null || recIds.isEmpty() || isRefresh) {
                fetchRecommendList(page)
            } else {
                // Ceiling division: 23 ids give (23 + 9) / 10 = 3 slices, covering 0 to 10, 10 to
                // 20 and 20 to 23, so the last slice takes whatever remains.
                val totalPage = (recIds.size + pageSize - 1) / pageSize
                val idList = recIds.toList()
                // Each slice is loaded by its own request and reported with its 0-based index and
                // the slice total, not with the requested page.
                for (i in 0 until totalPage) {
                    if (i == totalPage - 1) {
                        loadUserPage(
                            idList.subList(
                                pageSize * i,
                                recIds.size
                            ).toTypedArray(),
                            nextAt,
                            i,
                            totalPage
                        )
                    } else {
                        loadUserPage(
                            idList.subList(pageSize * i, pageSize * i + pageSize)
                                .toTypedArray(),
                            nextAt,
                            i,
                            totalPage
                        )
                    }
                }
            }
        } else {
            fetchRecommendList(page)
        }
    }
    
    /**
     * @param page       当前请求的页码
     * @param totalPage  总共页数
     * @param nextAt     获取推荐女生列表下一次的刷新时间
     */
    private fun loadUserPage(
        ids: Array<Long>,
        nextAt: Long,
        page: Int,
        totalPage: Int
    ) {
        val idList = ids.toList()
        GetOtherInformationHelper.getInstance().getUserInfoList(
            idList,
            object : BaseGetObjectCallback<List<UserInfo>?> {
                // A null list is reported as a load error, while an empty list is still shown and
                // only skips the online subscription.
                override fun onFetched(resp: List<UserInfo>?) {
                    if (isDetached()) return
                    if (resp != null) {
                        view?.showCardList(resp, nextAt, page, totalPage)
                        //在线同步
                        if (resp.isNotEmpty()) {
                            val needSyncIds: MutableList<String?> =
                                ArrayList()
                            for (info in resp) {
                                // Only profiles with a non-empty mbxUid are subscribed; the
                                // ArraySet drops duplicate ids before subscribing.
                                if (!TextUtils.isEmpty(info.mbxUid)) {
                                    needSyncIds.add(info.mbxUid)
                                }
                            }
                            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(ArraySet(needSyncIds))
                        }
                    } else {
                        view?.showLoadError()
                    }
                }
                
                override fun onError(message: String?) {
                    if (isDetached()) return
                    view?.showLoadError()
                }
            }
        )
    }
    
    private fun fetchRecommendList(page: Int) {
        // Without a loaded user there is no request and no callback to the view.
        if (user == null) return
        logger.debug("wall : WallPresenter")
        WallRefreshHelper.getInstance().refresh()
        WallRefreshHelper.getInstance().fetchWallRefreshData(page, object : BaseGetObjectCallback<RecListResp?> {
            override fun onFetched(resp: RecListResp?) {
                if (isDetached()) return
                // The response's money balance is copied onto the current user, which is then
                // saved back through CurrentUserHelper.
                user!!.money = (resp?.money)!!
                CurrentUserHelper.getInstance().setCurrentUser(user!!, object : BaseSetObjectCallback.SimpleCallback<OldUser>() {
                })
                if (resp?.ids != null && resp.ids.isNotEmpty()) {
                    // A non-empty list resets the free time to 0 and replaces the cached ids and
                    // reload time that fetchCardList reads on later page-2 loads.
                    WallFreeTimeHelper.getInstance().setFreeTime(0)
                    SharedPrefUtils.getInstance().putString("RECOMMAND_GIRL_IDS", GsonConverter.toJson(resp.ids))
                    SharedPrefUtils.getInstance()
                        .putLong(
                            "RECOMMAND_GIRL_RELOAD_AT",
                            resp.nextTime
                        )
                    // Same slicing as the cached path, with the reload time converted from seconds
                    // to milliseconds.
                    val totalPage = (resp.ids.size + pageSize - 1) / pageSize
                    val idList = resp.ids.toList()
                    for (i in 0 until totalPage) {
                        if (i == totalPage - 1) {
                            loadUserPage(
                                idList.subList(
                                    pageSize * i,
                                    resp.ids.size
                                ).toTypedArray(),
                                resp.nextTime * 1000,
                                i,
                                totalPage
                            )
                        } else {
                            loadUserPage(
                                idList.subList(
                                    pageSize * i,
                                    pageSize * i + pageSize
                                ).toTypedArray(),
                                resp.nextTime * 1000,
                                i,
                                totalPage
                            )
                        }
                    }
                } else {
                    // No ids: the view gets a null list with page and total both 0, plus the next
                    // reload time.
                    view?.showCardList(null, resp!!.nextTime * 1000, 0, 0)
                }
            }
            
            override fun onError(message: String?) {
                if (isDetached()) return
                view?.showLoadError()
            }
        })
    }
    
    /**
     * Fetches the current user, stores it and picks the wall mode: male users get GIRL_WALL and
     * others get BOY_WALL, which is also sent to the view. The optional function runs only after
     * that, and nothing runs when the presenter is detached.
     */
    private fun ensureCurrentUser(function: (() -> Unit)? = null) {
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(oldUser: OldUser) {
                if (isDetached()) return
                user = oldUser
                if (user!!.isMale) {
                    mMode = RecMode.GIRL_WALL
                    view?.setMode(RecMode.GIRL_WALL)
                } else {
                    mMode = RecMode.BOY_WALL
                    view?.setMode(RecMode.BOY_WALL)
                }
                function?.invoke()
            }
        })
    }
    
    /**
     * Must happen before onCreate and loadCardList. While the view is null, isDetached is true and
     * every callback returns early, including the one that stores the user.
     */
    override fun attachView(activity: Activity?, view: WallContract.View) {
        this.activity = activity
        this.view = view
    }
    
    override fun onStart() {
    
    }
    
    /**
     * The parameter is the liked profile; this.user is the signed-in user whose token goes into
     * the request.
     */
    fun likeUser(user: UserInfo) {
        if (this.user == null) return
        val userId = user.id
        val token = this.user!!.token
        val req = LikeRequest(userId, token)
        req.setSource(LikeRequest.LikeSource.gril_recommand) // 点赞来源
        ApiEndpointClient.getApiService().wallLike(req)
            .enqueue(object : Callback<HttpResponse<LikeResponse?>?> {
                override fun onResponse(
                    call: Call<HttpResponse<LikeResponse?>?>,
                    response: Response<HttpResponse<LikeResponse?>?>
                ) {
                    // Unsuccessful HTTP responses, empty bodies and missing data leave the card
                    // unchanged, as do network failures.
                    if (!HttpRequestUtil.isHttpSuccessful(response)) {
                        return
                    }
                    if (isDetached()) return
                    val resp = response.body()
                    if (null == resp) {
                        return
                    }
                    val likeResp = resp.data
                    if (null != likeResp) {
                        // show is read before the status is overwritten, so it is true only when
                        // the profile had no like status before this request.
                        val show = user.likeStatus === LikeStatus.empty
                        user.likeStatus = likeResp.likeStatus
                        view?.updateLikeStatus(user, show)
                    }
                }
                
                override fun onFailure(
                    call: Call<HttpResponse<LikeResponse?>?>,
                    t: Throwable
                ) {
                }
            })
    }


    override fun onCreate() {
        // Starts loading the current user and registers for online changes; onDestroy removes the
        // same listener.
        ensureCurrentUser()
        TxOnlineStatusHelper.getInstance().addOnlineListener(onlineListener)
    }

    override fun onDestroy() {
        TxOnlineStatusHelper.getInstance().removeOnlineListener(onlineListener)
    }

    /**
     * When the user is not loaded yet, the fetch is deferred until ensureCurrentUser has stored
     * it.
     */
    override fun loadCardList(page: Int, isRefresh: Boolean) {
        if (user==null){
            ensureCurrentUser{
                fetchCardList(page,isRefresh)
            }
        }else{
            fetchCardList(page,isRefresh)
        }
    }
}
