/*
 * Loads the paged list of users who liked the current user and sends likes back, reporting each
 * outcome to the view. onCreate fetches app config and then the current user. loadCards fetches
 * the user first when it is missing, then requests a page of ids and resolves them into UserInfo
 * cards through GetOtherInformationHelper. The nextToken field carries paging state between calls.
 * Each callback that touches the view first checks isActivityInvalid. UnlockCallback reads the
 * view and currentUser from outside.
 */
package com.obtafen.android.app.mvp.likelist

import android.app.Activity
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.callback.GetCurrentUser
import com.obtafen.android.app.data.AppConfigInformation
import com.obtafen.android.app.data.OldUser
import com.obtafen.android.app.data.enums.LikeStatus
import com.obtafen.android.app.data.request.LikeRequest
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.LikeResponse
import com.obtafen.android.app.helper.AppInformationHelper
import com.obtafen.android.app.helper.ConversationHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.helper.GetOtherInformationHelper
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo
import com.obtafen.android.app.mvp.likelist.data.LikeListReq
import com.obtafen.android.app.mvp.likelist.data.LikeListResp
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.statistics.EventParamUtil
import com.obtafen.android.app.util.statistics.StatisticUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("MemberVisibilityCanBePrivate")
class LikesPresenter(mView: LikesContract.IView, mActivity: Activity) : LikesContract.Presenter {
    val view: LikesContract.IView = mView
    private val activity: Activity = mActivity
    private val logger: Logger = LoggerFactory.getLogger(LikesPresenter::class.java)

    /**
     * Paging cursor taken from the last page whose cards resolved. Zero or below means there are
     * no more pages, so load-more calls are rejected.
     */
    private var nextToken: Long = 0L
    /**
     * Stays null until fetchCurrentUser stores a user. While it is null, fetchCardList sends
     * nothing and like returns at once. It is internal so UnlockCallback can update its money.
     */
    internal var currentUser: OldUser? = null
    /**
     * Null until onCreate's config load succeeds, and a null config turns the lock prompt off.
     */
    private var appConfig: AppConfigInformation? = null

    internal val isActivityInvalid get() = ActivityUtil.isActivityInvalid(activity)

    /**
     * A refresh starts from cursor 0 and a load-more sends the stored nextToken. With no current
     * user nothing is requested and the view gets no result.
     */
    private fun fetchCardList(isRefresh: Boolean) {
        // A load-more with no cursor left, for example after a page set nextToken to 0, reports
        // failure at once instead of sending a request.
        if (!isRefresh && nextToken <= 0L) {
            view.showLoadFailed(isRefresh)
            return
        }
        currentUser?.let {
            val req = LikeListReq(if (isRefresh) 0L else nextToken)
            req.token = it.token
            if (!isRefresh) req.nextToken = nextToken
            ApiEndpointClient.getApiService().getLikesList(req)
                .enqueue(object : Callback<HttpResponse<LikeListResp>> {
                    override fun onResponse(
                        call: Call<HttpResponse<LikeListResp>>,
                        response: Response<HttpResponse<LikeListResp>>
                    ) {
                        if (isActivityInvalid) return
                        if (HttpRequestUtil.isSuccess(response)) {
                            val data = response.body()?.data!!
                            val presenter = this@LikesPresenter
                            if (presenter.isActivityInvalid) return
                            // Lock is true only for a loaded male user without isHiPlus whose
                            // unlock flag is exactly false and whose config is present without
                            // isRemoveTextMatch. For example, an unlock flag of null, a female
                            // user or a missing config each gives false.
                            val showLock =
                                if (presenter.currentUser == null || !presenter.currentUser!!.isMale || presenter.currentUser!!.isHiPlus ||
                                    LikeCountHelper.getIsUnlockData().value != false ||
                                    presenter.appConfig == null || presenter.appConfig!!.isRemoveTextMatch
                                ) {
                                    false
                                } else {
                                    true
                                }
                            // An empty or null id list shows an empty page with hasMore false and
                            // leaves nextToken unchanged.
                            if (data.ids.isNullOrEmpty()) presenter.view.showCardList(
                                showLock,
                                null,
                                isRefresh,
                                false
                            ) else {
                                GetOtherInformationHelper.getInstance().getUserInfoList(data.ids.toList(),
                                    object: BaseGetObjectCallback<List<UserInfo>> {
                                        override fun onFetched(cards: List<UserInfo>?) {
                                            // The start id is saved whenever the request's
                                            // nextToken is not positive. This happens before the
                                            // activity check and even when cards is null.
                                            if(req.nextToken <= 0) LikeCountHelper.saveNewStartId(data.startId)
                                            if (presenter.isActivityInvalid) return
                                            // The cursor moves only when cards resolved, so a
                                            // failed lookup keeps the old token and the same page
                                            // can be asked for again. hasMore is then true only
                                            // for a positive new token; for example, a token of 0
                                            // ends paging.
                                            if (cards != null) presenter.nextToken = data.nextToken
                                            if(cards != null) presenter.view.showCardList(
                                                showLock,
                                                cards,
                                                isRefresh,
                                                presenter.nextToken > 0
                                            ) else presenter.view.showLoadFailed(isRefresh)
                                        }

                                        override fun onError(reason: String?) {
                                            if (presenter.isActivityInvalid) return
                                            presenter.view.showLoadFailed(isRefresh)
                                        }
                                    })
                            }
                        } else {
                            view.showLoadFailed(isRefresh)
                        }
                    }

                    override fun onFailure(call: Call<HttpResponse<LikeListResp>>, t: Throwable) {
                        if (isActivityInvalid) return
                        view.showLoadFailed(isRefresh)
                    }
                })
        }
    }

    private fun fetchCurrentUser(callback: (() -> Unit)?) {
        CurrentUserHelper.getInstance().getCurrentUser(object : GetCurrentUser.SimpleCallback() {
            override fun onFetched(user: OldUser) {
                if (isActivityInvalid) return
                currentUser = user
                callback?.invoke()
            }
        })
    }

    /**
     * The page request runs only after fetchCurrentUser has stored a user and the activity is
     * still valid at that point.
     */
    override fun loadCards(isRefresh: Boolean) {
        if (currentUser == null) {
            fetchCurrentUser {
                fetchCardList(isRefresh)
            }
        } else {
            fetchCardList(isRefresh)
        }
    }

    override fun like(card: UserInfo) {
        currentUser ?: return
        // Captured before the request so onFailure can put the card back to this status.
        val lastStatus = card.likeStatus
        val req = LikeRequest(card.id, currentUser!!.token).also { r -> r.source = LikeRequest.LikeSource.likeme }
        ApiEndpointClient.getApiService().wallLike(req).enqueue(object : Callback<HttpResponse<LikeResponse>> {
            override fun onResponse(
                call: Call<HttpResponse<LikeResponse>>,
                response: Response<HttpResponse<LikeResponse>>
            ) {
                val status = response.body()?.data?.likeStatus
                // The multiLike event is sent before the activity and success checks, so it is
                // recorded even after the screen is gone.
                if (status == LikeStatus.multiLike) {
                    StatisticUtils.event("PROFILE_LIKE_CLICK")
                        .param("source", "like_me")
                        .param("receiver_id", card.id.toString())
                        .param("receiver_gender", EventParamUtil.staggeredUserGender(card))
                        .param("receiver_app", card.appName)
                        .send()
                }

                if (isActivityInvalid) return
                // Only a successful response with a non-null status updates the card, notifies the
                // view and syncs ConversationHelper. Any other response reports nothing to the
                // view.
                if (HttpRequestUtil.isSuccess(response)) {
                    response.body()?.data?.likeStatus?.let { status ->
                        card.likeStatus = status
                        view.onLikeResult(card, true)
                        ConversationHelper.getInstance().updateLikeStatus(req.targetUid, status)
                    }
                }
            }

            override fun onFailure(call: Call<HttpResponse<LikeResponse>>, t: Throwable) {
                logger.error("onFailure", t)
                if (isActivityInvalid) return
                card.likeStatus = lastStatus
                view.onLikeResult(card, false)
            }
        })
    }

    /**
     * The current user is fetched whether or not the config arrived; on error appConfig stays
     * null. Neither callback checks the activity.
     */
    override fun onCreate() {
        AppInformationHelper.getInstance().getAppConfigInformation(object : BaseGetObjectCallback<AppConfigInformation> {
            override fun onFetched(information: AppConfigInformation?) {
                appConfig = information
                fetchCurrentUser(null)
            }

            override fun onError(reason: String?) {
                fetchCurrentUser(null)
            }
        })
    }
}
