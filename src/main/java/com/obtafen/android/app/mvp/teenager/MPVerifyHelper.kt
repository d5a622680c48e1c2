/*
 * Runs forced face and real-name verification and a daily record-time limit from one process-wide
 * singleton. Each verification flow stores the calling screen in currentActivity and shows loading
 * on it. It then chains asynchronous requests whose callbacks end in a result screen, a toast or
 * onNetWorkError, and most of these endings hide loading and clear currentActivity. The cached
 * verify state and the force-verify record, from which verifyType is derived, decide which flow
 * onVerifyRequired starts. A separate one-minute timer adds recorded time to shared preferences,
 * warns at the daily allowance and exits once it is passed.
 */
package com.obtafen.android.app.mvp.teenager

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.BuildConfig
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.request.BaseRequest
import com.obtafen.android.app.data.request.FaceCheckInitRequest
import com.obtafen.android.app.data.request.FaceCheckQueryRequest
import com.obtafen.android.app.data.request.ForceVerifySubmitRequest
import com.obtafen.android.app.data.request.GetRealNameAuthRequest
import com.obtafen.android.app.data.request.VerifyResultRequest
import com.obtafen.android.app.data.response.FaceCheckInitResponse
import com.obtafen.android.app.data.response.FaceCheckQueryResponse
import com.obtafen.android.app.data.response.ForceVerify
import com.obtafen.android.app.data.response.GetAccountInfoResponse
import com.obtafen.android.app.data.response.GetProfilePicturesResponse
import com.obtafen.android.app.data.response.GetVerifyStateResponse
import com.obtafen.android.app.data.response.BaseResponse
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.response.VerifyResultResponse
import com.obtafen.android.app.event.ForceExitEvent
import com.obtafen.android.app.helper.AccountInfoHelper
import com.obtafen.android.app.helper.CurrentUserHelper
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity
import com.obtafen.android.app.mvp.common.BaseActivity
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity
import com.obtafen.android.app.mvp.common.MainActivity
import com.obtafen.android.app.mvp.videoanswer.VideoAnswerActivity
import com.obtafen.android.app.mvp.videocall.VideoCallActivity
import com.obtafen.android.app.util.AESUtil
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.PictureHelper
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.statistics.StatisticUtils
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * Being an object, all state here is shared by every caller: a second flow started before the
 * first ends overwrites currentActivity, and the init block at the end runs on first access.
 */
object MPVerifyHelper {

    private val LOGGER: Logger = LoggerFactory.getLogger("AliMPVerifyHelper")

    /**
     * Cached result of the verify-state request; null means not yet loaded or cleared, which makes
     * loadVerifyState ask the server again.
     */
    private var verifyState: GetVerifyStateResponse? = null
    private var forceVerify: ForceVerify? = null
    /**
     * Mirrors forceVerify's type, or the literal "NULL" when there is none. onVerifyRequired acts
     * only on "face", "real_name" and "real_name_again", and this is the default type for the
     * face-check init and real-name result requests.
     */
    var verifyType: String = "NULL"
        private set
    /**
     * Screen of the flow in progress: result screens are launched from it, and its loading
     * indicator is hidden when the flow ends.
     */
    private var currentActivity: BaseActivity? = null

    /**
     * Starts at -1 and is not written inside this object; isVerifyLiveSuccess treats only the
     * value 1 as success.
     */
    val verifyStateLiveData: MutableLiveData<Int> = MutableLiveData(-1)
    /**
     * Only read and written through isVerifying and setVerifying; none of the flows here change
     * it.
     */
    private var verifying = false
    private var verifyImpl: MPVerifyImpl? = MPVerifyImpl.createInstance()

    fun isReviewed(): Boolean {
        return verifyState?.isReviewed() == true
    }

    fun isInReview(): Boolean {
        return verifyState?.isInReview() == true
    }

    fun isVerifying(): Boolean {
        return verifying
    }

    fun isVerifyLiveSuccess(): Boolean {
        // Google Play builds never report success, whatever the LiveData holds.
        if (BuildConfig.IS_GOOGLE_PLAY) {
            return false
        }
        // A null value counts as not successful.
        verifyStateLiveData.value?.let {
            return it == 1
        } ?: return false
    }

    fun isTeenAge(age: Int): Boolean {
        // Inclusive range: ages 16 and 17 match, 15 and 18 do not.
        return age in 16..17
    }

    private fun hasRemainingTimes(): Boolean {
        // True if attempts remain, or if a refresh time is set and has passed. Example:
        // remainingTimes 0, refreshTime 1000 and current time 2000 give true; with refreshTime 0
        // the result is false. No record or no info gives false.
        return forceVerify?.info?.let {
            LOGGER.debug("haveRemainingTimes -${it.refreshTime} - ${TimeUtil.getCurrentTime()}")
            // This return leaves the whole function from inside the let block, so the elvis
            // fallback only applies when info is null.
            return it.remainingTimes > 0 || (it.refreshTime > 0 && TimeUtil.getCurrentTime() > it.refreshTime)
        }?:false
    }


    fun updateForceVerify(forceVerify: ForceVerify?) {
        // updateRefreshTime is run on each newly stored info, before hasRemainingTimes reads its
        // refresh time.
        this.forceVerify = forceVerify
        forceVerify?.info?.updateRefreshTime()
        verifyType = this.forceVerify?.type?:"NULL"
    }

    fun resetVerifyState() {
        // Hides loading before the screen reference is dropped, since afterwards nothing here can
        // reach that screen.
        currentActivity?.hideLoading()
        forceVerify = null
        currentActivity = null
        verifyState = null
        verifyType = "NULL"
    }

    fun clearVerifyResult() {
        // Makes the next loadVerifyState go to the server instead of the cache.
        verifyState = null
    }

    fun setVerifying(verifying: Boolean) {
        MPVerifyHelper.verifying = verifying
    }

    fun initVerifyImpl(context: CCApplication) {
        // On Google Play builds the implementation's init is never called.
        if (BuildConfig.IS_GOOGLE_PLAY) {
            return
        }
        verifyImpl?.init(context)
    }

    fun loadVerifyState(callback: ((GetVerifyStateResponse) -> Unit)?) {
        // A loaded state is served from the cache with no request.
        verifyState?.let {
            callback?.invoke(it)
            return
        }
        val sequence = CurrentUserHelper.getInstance().getToken()
        // With no login token, no request is made and the callback is never invoked.
        if (sequence.isNullOrEmpty()) {
            return
        }
        refreshVerifyState(callback)
    }

    fun onVerifyRequired(activity: BaseActivity, source: String) {
        // A state in review blocks every verification path: restricted chat and call screens are
        // closed and a toast is shown, whatever verifyType is.
        if (verifyState?.isInReview() == true) {
            finishRestrictedActivity(activity)
            ToastUtils.showToastById(2131952509)
            return
        }
        when (verifyType) {
            "face" -> {
                // The face check starts only if an attempt is available; otherwise the user is
                // told the attempts are used up.
                if (hasRemainingTimes()) {
                    startMPVerifyService(activity, source)
                } else {
                    finishRestrictedActivity(activity)
                    ToastUtils.showToastById(R.string.teenage_verify_times_use_out)
                }
            }
            "real_name" -> {
                // With robot verification the real-name entry screen opens; otherwise a dialog
                // offers verification by a person.
                if (forceVerify?.info?.isRobotVerify() == true) {
                    finishRestrictedActivity(activity)
                    RealNameVerifyActivity.start(activity, true)
                } else {
                    showGoPersonVerifyDialog(activity)
                }
            }
            "real_name_again" -> {
                if (forceVerify?.info?.isRobotVerify() == true) {
                    // Starts the face check straight away with empty name and id;
                    // checkRealNameResult still encrypts and sends them.
                    startRealNameVerify("", "", activity)
                } else {
                    showGoPersonVerifyDialog(activity)
                }
            }
        }
    }

    private fun startMPVerifyService(activity: BaseActivity, source: String) {
        // Stored before the async chain starts, so later callbacks can hide loading and launch the
        // result from this screen.
        currentActivity = activity
        activity.showLoading()
        // The init request yields a certify id and the face check runs with it. On success the
        // server is queried for the result using verifyType as it stands then.
        initFaceCheck { certifyId ->
            runCertifyFlow(activity, certifyId, object : BaseGetObjectCallback.SimpleCallback<String?>() {
                override fun onFetched(entity: String?) {
                    queryFaceCheck(source, certifyId, verifyType)
                }

                override fun onError(message: String?) {
                    onCheckFaceResultFail(source, message?:"")
                }
            })
        }
    }

    fun startRealNameVerify(realName: String, idcard: String, activity: BaseActivity) {
        currentActivity = activity
        activity.showLoading()
        // Uses the current verifyType as the init type. On success the name and id are checked
        // against the certify id with isForced true.
        initFaceCheck { certifyId ->
            runCertifyFlow(activity, certifyId, object : BaseGetObjectCallback.SimpleCallback<String?>() {
                override fun onFetched(entity: String?) {
                    checkRealNameResult(certifyId, realName, idcard)
                }

                override fun onError(message: String?) {
                    onCheckRealNameFaceFail(true)
                }
            })
        }
    }

    fun startRealNameVerifySetting(realName: String, idcard: String, activity: BaseActivity) {
        currentActivity = activity
        activity.showLoading()
        // Setting flow: it always uses the fixed type "real_name" and isForced false, so the
        // result request sends "setting" as its source and failures go through
        // onCheckRealNameFaceFail(false).
        initFaceCheck("real_name") { certifyId ->
            runCertifyFlow(activity, certifyId, object : BaseGetObjectCallback.SimpleCallback<String?>() {
                override fun onFetched(entity: String?) {
                    checkRealNameResult(certifyId, realName, idcard, "real_name", false)
                }

                override fun onError(message: String?) {
                    onCheckRealNameFaceFail(false)
                }
            })
        }
    }

    fun startUploadVerify(activity: BaseActivity, request: ForceVerifySubmitRequest) {
        currentActivity = activity
        activity.showLoading()
        // The upload chain continues in requestUploadPath; the screen stays loading until
        // submission ends or a step fails.
        requestUploadPath(request)
    }

    fun exitForTeenagerMode() {
        // Does nothing when no activity is current or when it is finishing or destroyed.
        val currentActivity = CCApplication.getInstance().getCurrentActivity() ?: return
        if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
            // The main screen stays open and is told through an event and a hook; any other screen
            // is force-exited with reason "TEENAGER_UNUSED".
            if (currentActivity is MainActivity) {
                EventBus.getDefault().post(ForceExitEvent())
                currentActivity.onTeenagerUnused()
            } else {
                ActivityUtil.forceExit(
                    currentActivity, "TEENAGER_UNUSED"
                )
            }
        }
    }

    private fun notifyTwoPInviteCountdown(seconds: Long) {
        val currentActivity = CCApplication.getInstance().getCurrentActivity() ?: return
        // Only invite screens get the notice, in mode 1 with the given seconds.
        if (currentActivity is BaseTwoPInviteActivity) {
            if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
                currentActivity.onRecordTimeLimit(seconds, 1)
            }
        }
    }

    fun notifyTwoPInviteEnded() {
        val currentActivity = CCApplication.getInstance().getCurrentActivity() ?: return
        if (currentActivity is BaseTwoPInviteActivity) {
            if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
                // Mode 2 carries the time left until tomorrow instead of a countdown.
                currentActivity.onRecordTimeLimit(TimeUtil.getTimeUntilTomorrow(), 2)
            }
        }
    }

    fun exitForRecordTimeout() {
        val currentActivity = CCApplication.getInstance().getCurrentActivity() ?: return
        if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
            // Same split as exitForTeenagerMode, with reason "RECORD_TIMEOUT" for other screens.
            if (currentActivity is MainActivity) {
                EventBus.getDefault().post(ForceExitEvent())
                currentActivity.onRecordTimeout()
            } else {
                ActivityUtil.forceExit(
                    currentActivity, "RECORD_TIMEOUT"
                )
            }
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in cancelRecordCallbacks can find and drop
     * pending ticks.
     */
    private val recordTimerTask = Runnable { onRecordTick() }

    private fun checkRecordDuration() {
        // Drops any pending tick first, so each run leaves at most one scheduled.
        cancelRecordCallbacks()

        val lastRecordTime = SharedPrefUtils.getInstance().getLong("LAST_RECORD_TIME")
        var lastRecordDuration: Long = 0
        // One tick is one minute in milliseconds, the unit postDelayed uses; each tick adds one
        // minute to the stored daily total.
        val duration = 60000L

        // On a new day only the stored start time is renewed. The local total stays 0 and
        // overwrites yesterday's stored duration below.
        if (!TimeUtil.isToday(lastRecordTime)) {
            SharedPrefUtils.getInstance().putLong("LAST_RECORD_TIME", TimeUtil.getCurrentTime())
        } else {
            lastRecordDuration = SharedPrefUtils.getInstance().getLong("LAST_RECORD_DURATION")
        }

        // After 40 ticks the stored total is 2,400,000 (40 minutes). The next tick warns with a
        // 60-second countdown and still counts on to 2,460,000. The tick after that finds more
        // than 40 minutes, exits and schedules nothing more.
        if (lastRecordDuration == 40 * duration) {
            notifyTwoPInviteCountdown(60)
        } else if (lastRecordDuration > 40 * duration) {
            exitForRecordTimeout()
            return
        }

        lastRecordDuration += duration
        SharedPrefUtils.getInstance().putLong("LAST_RECORD_DURATION", lastRecordDuration)
        // Reschedules itself; the chain stops only on timeout or on cancelRecordCallbacks.
        ThreadExecutor.getHandler().postDelayed(recordTimerTask, duration)
    }

    fun startRecordTimer() {
        // The first tick runs at once, so one minute is counted as soon as the timer starts.
        ThreadExecutor.post(recordTimerTask)
    }

    fun cancelRecordCallbacks() {
        ThreadExecutor.getHandler().removeCallbacks(recordTimerTask)
    }

    /**
     * Reads characters 6-9 as year, 10-11 as month and 12-13 as day, and returns the age rather
     * than the date. For example, characters 6-13 of "20080115" give 2008-01-15. Throws on strings
     * shorter than 14 characters or with non-digits in that span.
     */
    fun parseBirthday(idCard: String): Int {
        val year = idCard.substring(6, 10).toInt()
        val month = idCard.substring(10, 12).toInt()
        val day = idCard.substring(12, 14).toInt()
        return TimeUtil.getAge(year, month, day)
    }

    private fun onRecordTick() {
        checkRecordDuration()
    }

    fun refreshForceVerify(callback: (() -> Unit)?) {
        // Passes "force_verify" to the account fetch and stores the returned forceVerify, which
        // also updates verifyType, before running the callback. On error the callback is skipped
        // and the flow ends through onNetWorkError.
        AccountInfoHelper.getInstance().fetchAccountInfo(object :
            BaseGetObjectCallback<GetAccountInfoResponse> {
            override fun onFetched(entity: GetAccountInfoResponse?) {
                LOGGER.debug("refreshForceVerify -${entity?.forceVerify}")
                updateForceVerify(entity?.forceVerify)
                callback?.invoke()
            }

            override fun onError(message: String?) {
                onNetWorkError()
            }
        }, "force_verify")
    }

    private fun refreshVerifyState(callback: ((GetVerifyStateResponse) -> Unit)?) {
        // The state is stored before the callback runs, so later loadVerifyState calls also see
        // it.
        ApiEndpointClient.getService().getVerifyState(BaseRequest().apply { token = CurrentUserHelper.getInstance().getToken() })
            .enqueue(object : Callback<HttpResponse<GetVerifyStateResponse>> {
                override fun onFailure(
                    call: Call<HttpResponse<GetVerifyStateResponse>>,
                    t: Throwable
                ) {
                    onNetWorkError()
                }

                override fun onResponse(
                    call: Call<HttpResponse<GetVerifyStateResponse>>,
                    response: Response<HttpResponse<GetVerifyStateResponse>>
                ) {
                    // Callers' callbacks run only on success. A non-successful response that a
                    // caller waits for goes through onNetWorkError, as a failed request does.
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val data: GetVerifyStateResponse = response.body()!!.data!!
                        verifyState = data
                        callback?.invoke(verifyState!!)
                    } else if (callback != null) {
                        onNetWorkError()
                    }
                }
            })
    }

    private fun runCertifyFlow(
        activity: BaseActivity,
        certifyId: String,
        callback: BaseGetObjectCallback.SimpleCallback<String?>
    ) {
        verifyImpl?.verify(activity, certifyId, callback)
    }

    private fun onCheckRealNameFaceFail(isForced: Boolean) {
        // Repeat forced checks report their own event; every other failure reports with the
        // is_forced flag.
        if (isForced && verifyType == "real_name_again") {
            StatisticUtils.createEvent("FACE_VERIFICATION_FORCE_AGAIN_RESPONSE")
                .putParam("passed", "false")
                .report()
        } else {
            StatisticUtils.createEvent("REAL_NAME_AUTHENTICATION_MR_FACE_RESPONSE")
                .putParam("passed", "false")
                .putParam("is_forced", isForced.toString())
                .report()
        }
        // Setting-flow failures with no force record, or with type "face", re-read the verify
        // state for the robot flag; all other failures re-read the force record instead.
        if (!isForced && (forceVerify == null || verifyType == "face")) {
            clearVerifyResult()
            refreshVerifyState {
                showVerifyResult(it.isRobotVerify(), isForced)
            }
        } else {
            refreshForceVerify {
                // If the refreshed record has no info, no result screen opens and
                // onGetResultRelease is not reached.
                forceVerify?.info?.let {
                    showVerifyResult(it.isRobotVerify(), isForced)
                }
            }
            // Runs before the async refresh returns, so the cached state is already cleared when
            // showVerifyResult runs.
            clearVerifyResult()
        }
    }

    private fun onCheckFaceResultFail(showScene: String, failedCode: String) {
        // Refreshes the force record first, so the attempt check below uses fresh counts. The
        // result screen gets 2 when attempts remain and 3 otherwise.
        refreshForceVerify {
            StatisticUtils.createEvent("FACE_VERIFICATION_FORCE_RESPONSE")
                .putParam("show_scene", showScene)
                .putParam("passed", "false")
                .putParam("failed_code", failedCode)
                .report()
            // Without a stored screen no result screen opens, but release still runs.
            currentActivity?.let {
                if (hasRemainingTimes()) {
                    VerifyResultActivity.startFaceVerifyResult(currentActivity, 2, showScene)
                } else {
                    VerifyResultActivity.startFaceVerifyResult(currentActivity, 3, showScene)
                }
            }
            onGetResultRelease()
        }
    }

    /**
     * Shared ending for failed requests: a generic error toast, loading hidden and the flow screen
     * dropped.
     */
    private fun onNetWorkError() {
        LOGGER.debug("onNetWorkError")
        ToastUtils.showToast(ResourceUtil.getString(R.string.common_error_tip))
        currentActivity?.hideLoading()
        currentActivity = null
    }

    private fun requestUploadPath(request: ForceVerifySubmitRequest) {
        // Asks for two upload slots; the response list is then used as face at index 0 and card at
        // index 1.
        val getRealNameAuthRequest = GetRealNameAuthRequest(arrayOf("jpeg", "jpeg"))
        getRealNameAuthRequest.token = CurrentUserHelper.getInstance().getToken()

        ApiEndpointClient.getService().getRealNameAuthRequest(getRealNameAuthRequest)
            .enqueue(object :
                Callback<HttpResponse<GetProfilePicturesResponse>> {
                override fun onFailure(
                    call: Call<HttpResponse<GetProfilePicturesResponse>>,
                    t: Throwable
                ) {
                    onNetWorkError()
                }

                override fun onResponse(
                    call: Call<HttpResponse<GetProfilePicturesResponse>>,
                    response: Response<HttpResponse<GetProfilePicturesResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val faceUpload = response.body()!!.data.uploadRequestList[0]
                        val faceUploadRequest = File(request.faceImgLocalPath)
                        // Both uploads start together. Each one, on success, stores its URL plus
                        // form key and submits only if the other image field is already filled.
                        // With both fields empty at the start, submission follows whichever upload
                        // finishes second.
                        PictureHelper.uploadProfilePicture(
                            faceUpload.url, faceUploadRequest, faceUpload.formData,
                            object : PictureHelper.PictureUploadListener {
                                override fun onSuccess(response: okhttp3.Response?) {
                                    request.faceImg =
                                        faceUpload.url + "/" + faceUpload.formData.key
                                    if (request.cardImg.isNullOrEmpty()) {
                                        return
                                    }
                                    submitVerifyInfo(request)
                                }
                                override fun onFailure2() {
                                    // After this failure the other upload's success finds the face
                                    // field unset and does not submit.
                                    onNetWorkError()
                                }
                            })
                        val cardUploadRequest = File(request.cardImgLocalPath)
                        val cardUpload = response.body()!!.data.uploadRequestList[1]
                        PictureHelper.uploadProfilePicture(
                            cardUpload.url, cardUploadRequest, cardUpload.formData,
                            object : PictureHelper.PictureUploadListener {
                                override fun onSuccess(response: okhttp3.Response?) {
                                    request.cardImg =
                                        cardUpload.url + "/" + cardUpload.formData.key
                                    if (request.faceImg.isNullOrEmpty()) {
                                        return
                                    }
                                    submitVerifyInfo(request)
                                }

                                override fun onFailure2() {
                                    onNetWorkError()
                                }
                            })
                    } else {
                        onNetWorkError()
                    }
                }
            })
    }

    private fun initFaceCheck(
        type: String = verifyType,
        function: (certifyId: String) -> Unit
    ) {
        val call: Call<HttpResponse<FaceCheckInitResponse>> =
            ApiEndpointClient.getService().faceCheckInitialize(
                FaceCheckInitRequest(CurrentUserHelper.getInstance().getToken(), type)
            )
        call.enqueue(object : Callback<HttpResponse<FaceCheckInitResponse>> {
            override fun onFailure(
                call: Call<HttpResponse<FaceCheckInitResponse>>,
                t: Throwable
            ) {
                onNetWorkError()
            }

            override fun onResponse(
                call: Call<HttpResponse<FaceCheckInitResponse>>,
                response: Response<HttpResponse<FaceCheckInitResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val data = response.body()!!.data!!
                    // The flow continues only after a successful response, with the certify id
                    // handed to the caller's lambda.
                    function.invoke(data.certifyId)
                } else {
                    onNetWorkError()
                }
            }
        })
    }

    private fun queryFaceCheck(showScene: String, certifyId: String, certifyType: String) {
        val request = FaceCheckQueryRequest(certifyId, certifyType)
        request.token = CurrentUserHelper.getInstance().getToken()
        val call: Call<HttpResponse<FaceCheckQueryResponse>> =
            ApiEndpointClient.getService().faceCheckQuery(request)
        call.enqueue(object : Callback<HttpResponse<FaceCheckQueryResponse>> {
            override fun onFailure(
                call: Call<HttpResponse<FaceCheckQueryResponse>>,
                t: Throwable
            ) {
                onCheckFaceResultFail(showScene, t.message.toString())
            }

            override fun onResponse(
                call: Call<HttpResponse<FaceCheckQueryResponse>>,
                response: Response<HttpResponse<FaceCheckQueryResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    val faceCheckQueryResponse: FaceCheckQueryResponse = response.body()!!.data
                    when (faceCheckQueryResponse.certifyState) {
                        "SUCCESS" -> {
                            StatisticUtils.createEvent("FACE_VERIFICATION_FORCE_RESPONSE")
                                .putParam("show_scene", showScene)
                                .putParam("passed", "true")
                                .report()
                            // Runs without a callback, so a non-successful response here shows no
                            // toast; the result screen waits only for the force record refresh.
                            refreshVerifyState(null)
                            refreshForceVerify {
                                // Code 1 opens the success screen from currentActivity before
                                // release may finish that screen.
                                VerifyResultActivity.startFaceVerifyResult(currentActivity, 1, showScene)
                                onGetResultRelease()
                            }
                        }
                        "PROCESSING" -> {
                            // Still in progress: the same query is re-sent right away, repeating
                            // until another state arrives or the request fails.
                            queryFaceCheck(showScene, certifyId, certifyType)
                        }
                        else -> {
                            // Any other state counts as failure, with the HTTP message sent as
                            // failed_code.
                            onCheckFaceResultFail(showScene, response.message())
                        }
                    }
                } else {
                    onCheckFaceResultFail(showScene, response.message())
                }
            }
        })
    }

    private fun submitVerifyInfo(request: ForceVerifySubmitRequest) {
        ApiEndpointClient.getService().forceVerifySubmit(request).enqueue(object : Callback<HttpResponse<BaseResponse>> {
            override fun onFailure(call: Call<HttpResponse<BaseResponse>>, t: Throwable) {
                onNetWorkError()
            }

            override fun onResponse(
                call: Call<HttpResponse<BaseResponse>>,
                response: Response<HttpResponse<BaseResponse>>
            ) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // On success the flow is released, which may finish the calling screen, and
                    // then the already-uploaded toast is shown.
                    onGetResultRelease()
                    ToastUtils.showToastById(R.string.auth_already_upload_wait)
                } else if (HttpRequestUtil.needSecondaryAuth(response)) {
                    ToastUtils.showToastById(R.string.auth_force_verify_secondary_auth_behind)
                    currentActivity?.hideLoading()
                    currentActivity = null
                } else if (HttpRequestUtil.needWechatAuth(response)) {
                    ToastUtils.showToastById(R.string.auth_force_verify_wechat_auth_tips)
                    currentActivity?.hideLoading()
                    currentActivity = null
                } else {
                    onNetWorkError()
                }
            }
        })
    }

    private fun checkRealNameResult(
        certifyId: String, name: String, idCard: String,
        type: String = verifyType, isForced: Boolean = true
    ) {
        // Name and id are sent encrypted; the last field is empty for forced checks and "setting"
        // otherwise.
        val request = VerifyResultRequest(certifyId, type,
            AESUtil.encrypt(name),
            AESUtil.encrypt(idCard),
            if (isForced) "" else "setting")
        request.token = CurrentUserHelper.getInstance().getToken()

        ApiEndpointClient.getService().verifyResult(request)
            .enqueue(object : Callback<HttpResponse<VerifyResultResponse>> {
                override fun onFailure(
                    call: Call<HttpResponse<VerifyResultResponse>>, t: Throwable
                ) {
                    onCheckRealNameFaceFail(isForced)
                }

                override fun onResponse(
                    call: Call<HttpResponse<VerifyResultResponse>>,
                    response: Response<HttpResponse<VerifyResultResponse>>
                ) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        val verifyResultResponse = response.body()!!.data
                        if (verifyResultResponse.isPass) {
                            if (type == "real_name_again") {
                                StatisticUtils.createEvent("FACE_VERIFICATION_FORCE_AGAIN_RESPONSE")
                                    .putParam("passed", "true")
                                    .report()
                            } else {
                                StatisticUtils.createEvent("REAL_NAME_AUTHENTICATION_MR_FACE_RESPONSE")
                                    .putParam("passed", "true")
                                    .putParam("is_forced", isForced.toString())
                                    .report()
                            }
                            // Clears the cache so the next load fetches the passed state. The
                            // success screen gets code 4 with the returned name and number.
                            clearVerifyResult()
                            val activity: BaseActivity? = currentActivity
                            VerifyResultActivity.startRealNameVerifySuccess(
                                activity, 4,
                                verifyResultResponse.realName, verifyResultResponse.idNumber
                            )
                            onGetResultRelease()
                        } else {
                            onCheckRealNameFaceFail(isForced)
                        }
                    } else if (HttpRequestUtil.needSecondaryAuth(response)) {
                        ToastUtils.showToastById(R.string.auth_force_verify_secondary_auth_behind)
                        currentActivity?.hideLoading()
                        currentActivity = null
                    } else if (HttpRequestUtil.needWechatAuth(response)) {
                        ToastUtils.showToastById(R.string.auth_force_verify_wechat_auth_tips)
                        currentActivity?.hideLoading()
                        currentActivity = null
                    } else {
                        onNetWorkError()
                    }
                }
            })
    }

    private fun showVerifyResult(isRobotVerify: Boolean, isForced: Boolean) {
        // Falls back to the app's current activity when the flow screen was already dropped; 5 is
        // passed for robot verification and 6 otherwise.
        val activity: Activity? = currentActivity?:
            CCApplication.getInstance().getCurrentActivity()
        if (isRobotVerify) {
            VerifyResultActivity.startRealNameVerifyResult(activity, 5, isForced)
        } else {
            VerifyResultActivity.startRealNameVerifyResult(activity, 6, isForced)
        }
        onGetResultRelease()
    }

    private fun finishRestrictedActivity(activity: BaseActivity) {
        // Only chat, video answer and video call screens are closed; any other screen stays.
        if (activity is ChatMessageActivity || activity is VideoAnswerActivity
            || activity is VideoCallActivity) {
            activity.finish()
        }
    }

    private fun onGetResultRelease() {
        LOGGER.debug("onGetResultRelease")
        currentActivity?.hideLoading()
        // Only these screen types are finished; any other calling screen stays open with its
        // loading hidden.
        if (currentActivity is VerifyResultActivity ||
            currentActivity is VerifyByPersonActivity ||
            currentActivity is RealNameVerifyActivity ||
            currentActivity is ChatMessageActivity ||
            currentActivity is VideoCallActivity ||
            currentActivity is VideoAnswerActivity) {
            currentActivity?.finish()
        }
        currentActivity = null
    }

    private fun showGoPersonVerifyDialog(activity: BaseActivity) {
        val dialog = GoPersonVerifyDialog()
        dialog.setListener(object : NewStyleBaseConfirmDialog.Listener { override fun canDismissOnConfirm(): Boolean {
                // Confirm opens verification by a person, passing whether this is a repeat check,
                // then closes restricted screens and returns true.
                VerifyByPersonActivity.start(activity, true, verifyType == "real_name_again")
                finishRestrictedActivity(activity)
                return true
            }

            override fun onCancel() {
                // Cancel only closes restricted screens; nothing else is started.
                finishRestrictedActivity(activity)
            }
        })
        dialog.showDialog(activity.supportFragmentManager)
    }

    init {
        // Runs on first use of the object and starts loading the state with no callback, but only
        // if a token exists.
        loadVerifyState(null)
    }
}
