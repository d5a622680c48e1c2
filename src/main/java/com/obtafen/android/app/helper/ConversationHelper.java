/*
 * Manages the signed-in user's chat conversations from a single background helper thread, reached
 * through getInstance. Conversation data is read and written through a ConversationRepository.
 * Several entry points check whether they are already on that thread; if not, they pack their
 * arguments into a numbered Message for ConversationHandler, which calls the same method again on
 * the helper thread. Network operations (create, unlock, mute, unhide, match-plus and direct call)
 * are Retrofit calls whose results are saved through setConversation and then handed back as a
 * CombinedConversationWrapper, often with a balance update and analytics events. setCurrentUser
 * must supply a user before the thread does real work, and exit tears down the thread, handler and
 * singleton.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.ConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.request.ConvMatchPlusRequest;
import com.obtafen.android.app.data.request.CreateConversationRequest;
import com.obtafen.android.app.data.request.CreateSupMsgConversationRequest;
import com.obtafen.android.app.data.request.DirectCallRequest;
import com.obtafen.android.app.data.request.HideConversationRequest;
import com.obtafen.android.app.data.request.MatchPlusRequest;
import com.obtafen.android.app.data.request.MuteConversationRequest;
import com.obtafen.android.app.data.request.SendGiftUnlockConvRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.CreateConversationResponse;
import com.obtafen.android.app.data.response.CreateSupMsgConversationResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SendGiftUnlockConvResponse;
import com.obtafen.android.app.data.response.VideoChatPreResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.ConversationLocalDataSource;
import com.obtafen.android.app.data.source.remote.ConversationRemoteDataSource;
import com.obtafen.android.app.data.source.repo.ConversationRepository;
import com.obtafen.android.app.event.UnhideConversationSuccessEvent;
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers get results only through callbacks, because a method called off the helper thread posts
 * a Message and returns at once. Callbacks built here run on whichever thread the repository,
 * Retrofit or executeTask uses, so they must not assume a particular thread.
 */
@SuppressWarnings("unused")
public class ConversationHelper extends AbstractThreadHelper {

    /**
     * Volatile so the double-checked read in getInstance sees a helper whose handler field is
     * already assigned.
     */
    private static volatile ConversationHelper instance;

    /**
     * One static monitor serves two jobs: it guards singleton creation in getInstance and it is
     * the wait/notify object for the waiting flag.
     */
    private static final Object lock = new Object();

    private static final Logger logger = LoggerFactory.getLogger(ConversationHelper.class);

    /**
     * Built in getInstance on this thread's Looper, so every message it receives runs on the
     * helper thread; exit releases it so that later messages are dropped.
     */
    private ConversationHandler handler;

    /**
     * True from beginWait until a repository callback calls releaseWait; awaitRelease blocks while
     * it is set.
     */
    private volatile boolean waiting = false;

    /**
     * Null until setCurrentUser is called; onThreadStart polls until it is non-null, and exit
     * clears it.
     */
    private OldUser currentUser;

    /**
     * Keyed by a String; the only place it is touched here is exit, which clears it.
     */
    private Map<String, CombinedConversationWrapper> conversations = new HashMap<>();

    /**
     * Created with the object, combining a remote and a local source; every load, save and cache
     * lookup here goes through it.
     */
    private ConversationRepository repository = new ConversationRepository(new ConversationRemoteDataSource(), new ConversationLocalDataSource());

    /**
     * Private so that the only way to get an instance is getInstance, which also starts the thread
     * and attaches the handler.
     */
    private ConversationHelper() {

    }

    /**
     * Does nothing here; the create, unlock and direct-call paths call it with the new wrapper
     * just before the caller's onFetched.
     */
    public void onConversationCreated(CombinedConversationWrapper conversationWrapper) {
    }

    /**
     * Loads every conversation for currentUser synchronously, but only on the helper thread.
     * Called from any other thread, it posts message 1, which the handler routes to
     * getTotalConversations, and returns null. That null is how getTotalConversations knows to
     * stop and let the helper thread redo the call.
     */
    @Nullable
    @SuppressWarnings("WeakerAccess")
    protected List<Conversation> getAllConversations(BaseGetObjectCallback<List<CombinedConversationWrapper>> fatalCallback) {
        // Identity check against the helper thread itself: only that thread may block on the
        // repository here.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = fatalCallback;
            handler.sendMessage(msg);
            return null;
        }

        final List<Conversation> results = new ArrayList<>();
        // The flag is raised before the load starts, so a callback that fires at once (even inside
        // LoadTotalConversations) clears it, and awaitRelease then returns without waiting.
        beginWait();

        // Both outcomes call releaseWait; if neither did, the helper thread would block in
        // awaitRelease for good.
        repository.LoadTotalConversations(currentUser, new BaseDataSource.GetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onLoaded(@NonNull List<Conversation> object) {
                // results is filled before releaseWait, so the list is complete when awaitRelease
                // returns and the method reads it.
                results.addAll(object);
                releaseWait();
            }

            @Override
            public void onDataNotAvailable() {
                // A failed load is only logged; the caller still gets a non-null, empty list.
                logger.error("can not get new conversations");
                releaseWait();
            }
        });

        // Blocks the helper thread, so no queued message is handled until the repository answers.
        awaitRelease();
        return results;
    }

    /**
     * Must be paired with exactly one releaseWait; a second beginWait before that release would
     * make both waits share a single release.
     */
    private void beginWait() {
        synchronized (lock) {
            waiting = true;
        }
    }

    private void awaitRelease() {
        synchronized (lock) {
            // Loops instead of a single wait so that an early notify (flag already false) and
            // spurious wake-ups are both handled correctly.
            while (waiting) {
                try {
                    lock.wait();
                } catch (InterruptedException ex) {
                    // An interrupt is logged and the loop keeps waiting; it does not cancel the
                    // load.
                    logger.warn("interrupted excetion when waiting", ex);
                }
            }
        }
    }

    /**
     * Clears the flag and wakes one waiter; a second call finds the flag false and does nothing.
     */
    private void releaseWait() {
        synchronized (lock) {
            if (waiting) {
                waiting = false;
                lock.notify();
            }
        }
    }

    /**
     * Asks the server to create a normal conversation, then saves it locally and returns it as a
     * wrapper. operationType is both the path argument of the createConversation endpoint and the
     * switch that decides which request fields are filled.
     */
    private void requestCreateConversation(final String operationType, final OldUser user, final long targetOrId, final BaseGetObjectCallback<CombinedConversationWrapper> callback,
                                           final int scene) {
        // With no user, nothing is sent and the callback is never called.
        if (null == user) return;
        CreateConversationRequest request = new CreateConversationRequest();
        request.setToken(user.getToken());
        // "createFromMatch" sends the id as a matched id; "createConversation" sends it as a
        // target id together with scene. createConversation below passes scene 19 for RANKING and
        // 0 otherwise.
        if ("createFromMatch".equals(operationType)) {
            request.setMatchedId(targetOrId);
        } else if ("createConversation".equals(operationType)) {
            request.setTargetId(targetOrId);
            request.setScene(scene);
        }
        request.setMatchedId(targetOrId);
        ApiEndpointClient.getApi().createConversation(operationType, request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
            @Override
            public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                callback.onError("create converation fail");
            }

            @Override
            public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                // Success needs an HTTP success with data; every other case, including a body
                // without a conversation, reaches the onError after this block.
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    CreateConversationResponse body = response.body().getData();
                    if (body.getConversationResponse() != null) {
                        final Conversation conversation = body.getConversationResponse().getConversation();
                        // The conversation is marked as not a greeting and forced to type NORMAL
                        // before it is saved, whatever the server sent.
                        conversation.getUser().setGreetingType(false);
                        conversation.setConversationType("NORMAL");
                        // A failed local save is still reported to the caller as success. It uses
                        // the unsaved server conversation, so creation is never lost just because
                        // the save failed.
                        ConversationHelper.this.setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                            @Override
                            public void onFinished(Conversation newConv) {
                                CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                                ConversationHelper.this.onConversationCreated(returnValue);
                                // Removes the target from the friend list once a conversation with
                                // them exists; the result of that removal is ignored.
                                FriendUserHelper.getInstance().deleteFriendUser2(newConv.getUser().getUid(), new BaseSetObjectCallback.SimpleCallback<>());
                                callback.onFetched(returnValue);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                                ConversationHelper.this.onConversationCreated(returnValue);
                                FriendUserHelper.getInstance().deleteFriendUser2(conversation.getUser().getUid(), new BaseSetObjectCallback.SimpleCallback<>());
                                callback.onFetched(returnValue);
                            }
                        });
                        // Leaves before the trailing onError, so success is reported only once and
                        // only through onFetched.
                        return;
                    } else if (null != user) {
                        // A success response with no conversation is recorded as a non-fatal
                        // exception that names the operation and the target id, then falls through
                        // to the generic error.
                        FirebaseCrashlytics.getInstance().recordException(new NullPointerException("Conversation/" + operationType + ", targetUid:{}" + targetOrId));
                    }
                }
                callback.onError("create conversation fail");
            }
        });
    }

    /**
     * Creates a conversation that costs the user currency (type "video", "voice" or null for
     * recommend), updates the stored balance, sends analytics, and saves and returns the
     * conversation. user is dereferenced without a check and must be non-null.
     */
    private void createSupMsgConversation(final String type, final OldUser user, long targetUid, final int appId,
                                          final String scene, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        CreateSupMsgConversationRequest request = new CreateSupMsgConversationRequest();
        request.setToken(user.getToken());
        request.setTargetUid(targetUid);
        request.setType(type);
        request.setAppId(appId);
        ApiEndpointClient.getApi().creatSupMsgConver(request).enqueue(new Callback<HttpResponse<CreateSupMsgConversationResponse>>() {
            @Override
            public void onFailure(@NonNull Call<HttpResponse<CreateSupMsgConversationResponse>> call, @NonNull Throwable t) {
                callback.onError("create supmsg converation fail");
            }

            @Override
            public void onResponse(@NonNull Call<HttpResponse<CreateSupMsgConversationResponse>> call, @NonNull final Response<HttpResponse<CreateSupMsgConversationResponse>> response) {
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    // The response carries the user's new balances (super messages and money), not
                    // the amount spent; the amount is worked out below.
                    final CreateSupMsgConversationResponse responseData = response.body().getData();
                    final int superMessage = responseData.getSuperMessage();
                    final int money = responseData.getMoney();

                    // The balance update and its analytics run asynchronously and are not awaited;
                    // saving the conversation and calling back happen right after, without waiting
                    // for them.
                    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(final OldUser user) {
                            // The spend is the stored balance minus the new one: stored 500 and
                            // returned 380 logs amount "120". If the stored balance is not higher
                            // (nothing seen as spent), no SPEND_GEMS event is sent.
                            if (user.getMoney() > money) {
                                String reason;
                                // A null or empty type (the RECOMMAND path) counts as a recommend
                                // unlock; "video" and "voice" count as history unlocks.
                                if (TextUtils.isEmpty(type)) {
                                    reason = "recommend_unlock_convo";
                                } else {
                                    reason = "history_unlock_convo";
                                }
                                StatisticUtils.event("SPEND_GEMS")
                                        .addParam("reason", reason)
                                        .addParam("reason_str", reason)
                                        .addParam("amount", String.valueOf(user.getMoney() - money))
                                        .addParam("type", response.body().getData().getGemType())
                                        .send();
                            }

                            // The server's balances replace the local ones whether or not a spend
                            // was logged, and the user is then saved.
                            user.setSuperMessage(superMessage);
                            user.setMoney(money);

                            CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<>());

                            // The same event is sent either way; accounts created less than a day
                            // ago add sign_up "d1" through buildSpendParams.
                            if (user.isLessOneDayCreate()) {
                                StatisticUtils.event("SUPER_MSG_CONSUME")
                                        .addParams(buildSpendParams(responseData.getConversationResponse().getConversation().getUser(), scene, true))
                                        .send();
                            } else {
                                StatisticUtils.event("SUPER_MSG_CONSUME")
                                        .addParams(buildSpendParams(responseData.getConversationResponse().getConversation().getUser(), scene, false))
                                        .send();
                            }
                        }
                    });

                    // Records status 1 for this target in the video recent-user list as soon as
                    // the server confirms, alongside the steps above and the save below.
                    VideoRecentUserHelper.getInstance().updateStatus(targetUid, 1);

                    final Conversation conversation = responseData.getConversationResponse().getConversation();
                    conversation.setConversationType("NORMAL");
                    // As in requestCreateConversation, a failed local save still reports success
                    // with the unsaved server conversation.
                    ConversationHelper.this.setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                        @Override
                        public void onFinished(Conversation newConv) {
                            CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                            ConversationHelper.this.onConversationCreated(returnValue);
                            FriendUserHelper.getInstance().deleteFriendUser2(newConv.getUser().getUid(), new BaseSetObjectCallback.SimpleCallback<>());
                            callback.onFetched(returnValue);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                            ConversationHelper.this.onConversationCreated(returnValue);
                            callback.onFetched(returnValue);
                        }
                    });
                } else {
                    // These server return codes become fixed error strings that callers can match:
                    // 21 gives "duplicate_request", 14 gives "out_of_money", and anything else a
                    // generic failure.
                    if (HttpRequestUtil.hasReturnCode(response, 21)) {
                        callback.onError("duplicate_request");
                    } else if (HttpRequestUtil.hasReturnCode(response, 14)) {
                        callback.onError("out_of_money");
                    } else {
                        callback.onError("create supmsg conversation fail");
                    }
                }
            }
        });
    }

    /**
     * Builds the singleton lazily with double-checked locking. The thread is started and its
     * handler attached before instance is published, so any caller that gets a helper from here
     * also gets its handler. After exit sets instance to null, the next call builds and starts a
     * fresh helper.
     */
    public static ConversationHelper getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    ConversationHelper helper = new ConversationHelper();
                    helper.start();
                    // Needs the Looper of the thread just started; the handler must exist before
                    // any method that posts messages is called.
                    helper.handler = new ConversationHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * Builds the receiver part of SUPER_MSG_CONSUME. Receiver id, gender and country are added
     * only for a non-null user, type is always put (even as null), and sign_up "d1" only for new
     * accounts. Example: user 42 with isSignUp false and type "video" gives receiver_id "42",
     * receiver_gender, receiver_country and type "video", with no sign_up.
     */
    private HashMap<String, String> buildSpendParams(RelationUser relationUser, String type, boolean isSignUp) {
        HashMap<String, String> spendParam = new HashMap<>();
        if (null != relationUser) {
            spendParam.put("receiver_id", String.valueOf(relationUser.getUid()));
            spendParam.put("receiver_gender", relationUser.getGender());
            spendParam.put("receiver_country", relationUser.getCountry());
        }
        spendParam.put("type", type);
        if (isSignUp) {
            spendParam.put("sign_up", "d1");
        }
        return spendParam;
    }

    /**
     * Synchronized on the helper; onThreadStart's polling loop is what lets the thread go on once
     * this is set. Returns this so calls can be chained after getInstance.
     */
    public synchronized ConversationHelper setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    /**
     * Flips the server-side notification mute for one conversation: unmute if it is muted now,
     * mute otherwise. Only after the server succeeds are the Conversation, its local copy and the
     * wrapper updated, and then the callback receives the same wrapper object.
     */
    public void toggleNotificationMute(final CombinedConversationWrapper wrapper,
                                       final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        // Needs both a wrapper and a current user, since the token comes from currentUser;
        // otherwise it fails at once without a request.
        if (null == wrapper || null == currentUser) {
            callback.onError("data is null");
            return;
        }

        if (wrapper.isNotificationMuted()) {
            MuteConversationRequest request = new MuteConversationRequest();
            request.setToken(currentUser.getToken());
            request.setConvId(wrapper.getConversation().getConvId());
            ApiEndpointClient.getApi().unmuteConversation(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {


                @Override
                public void onResponse(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Response<HttpResponse<BaseResponse>> response) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        Conversation conversation = wrapper.getConversation();
                        conversation.setIsNotificationMuted(false);
                        // The save is fire-and-forget; the wrapper is updated and returned even if
                        // the local write fails.
                        ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
                        wrapper.muteNotification(false);
                        callback.onFetched(wrapper);
                    } else {
                        // A non-success response changes nothing locally, so the wrapper keeps its
                        // old mute state.
                        callback.onError("unmute api no data");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Throwable t) {
                    callback.onError("unmute failed");
                }
            });
        } else {
            MuteConversationRequest request = new MuteConversationRequest();
            request.setToken(currentUser.getToken());
            request.setConvId(wrapper.getConversation().getConvId());
            ApiEndpointClient.getApi().muteConversation(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {

                @Override
                public void onResponse(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Response<HttpResponse<BaseResponse>> response) {
                    if (HttpRequestUtil.isSuccess(response)) {
                        Conversation conversation = wrapper.getConversation();
                        conversation.setIsNotificationMuted(true);
                        ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
                        wrapper.muteNotification(true);
                        callback.onFetched(wrapper);
                    } else {
                        callback.onError("mute api no data");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Throwable t) {
                    callback.onError("mute failed");
                }
            });
        }
    }

    /**
     * Asks the server to prepare a direct call with targetUid, and returns the conversation from
     * the response after saving it locally.
     */
    public void preDirectCall(final long targetUid, final String scene, final int pcScene, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        DirectCallRequest request = new DirectCallRequest();
        request.setTargetUid(targetUid);
        // The token comes from CurrentUserHelper, not from currentUser, so this works even before
        // setCurrentUser.
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        request.setScene(scene);
        request.setPcScene(pcScene);
        ApiEndpointClient.getApi().preDirectCall(request).enqueue(new Callback<HttpResponse<VideoChatPreResponse>>() {
            @Override
            public void onFailure(@NonNull Call<HttpResponse<VideoChatPreResponse>> call, @NonNull Throwable t) {
                callback.onError("preDirectCall onFailure");
            }

            @Override
            public void onResponse(@NonNull Call<HttpResponse<VideoChatPreResponse>> call, @NonNull Response<HttpResponse<VideoChatPreResponse>> response) {
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    final Conversation conversation = response.body().getData().getConversation().getConversation();
                    conversation.getUser().setGreetingType(false);
                    conversation.setConversationType("NORMAL");
                    ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                        @Override
                        public void onFinished(Conversation obj) {
                            // Only the saved copy is marked online (1); the fallback below returns
                            // the server conversation unchanged.
                            obj.getUser().setOnline(1);
                            CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(obj));
                            ConversationHelper.this.onConversationCreated(returnValue);
                            callback.onFetched(returnValue);
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed save still gives the caller a usable wrapper, built from
                            // the unsaved conversation.
                            CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                            ConversationHelper.this.onConversationCreated(returnValue);
                            callback.onFetched(returnValue);
                        }
                    });
                } else {
                    callback.onError("preDirectCall response failed");
                }
            }
        });
    }

    /**
     * 刷新所有的Conversation
     */
    public void refresh() {
        // Off the helper thread this posts message 7, and the handler calls refresh again on the
        // right thread.
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(7);
            return;
        }
        // Resets the repository, then runs a blocking full load on the helper thread; the loaded
        // list is discarded, so the call is only there to fill the repository again.
        repository.refresh();
        getAllConversations(new BaseGetObjectCallback.SimpleCallback<>());
    }

    /**
     * Rejects a match-plus request from the conversation's user, addressed by uid and union id. If
     * user, chat, conversation or its user is null, nothing is sent and the callback is never
     * called.
     */
    public void rejectMatchPlus(OldUser user, CombinedConversationWrapper chat, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        if (null != user && null != chat && null != chat.getConversation() && null != chat.getConversation().getUser()) {
            ConvMatchPlusRequest request = new ConvMatchPlusRequest();
            request.setToken(user.getToken());
            request.setTargetUid(chat.getConversation().getUser().getUid());
            request.setTargetUnionUid(chat.getConversation().getUser().getUnionId());
            ApiEndpointClient.getApi().rejectMatchPlus(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {

                @Override
                public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                    callback.onError("request match plus fail");
                }

                @Override
                public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                    handleMatchPlusResponse(response, callback);
                }
            });
        }
    }

    /**
     * Deletes a conversation through the repository on the helper thread and passes its result or
     * error straight to fatalCallback.
     */
    public void removeConversation(Conversation conversation, BaseSetObjectCallback<Boolean> fatalCallback) {
        // Message 17 carries the conversation and callback as a two-element array, in the order
        // that the handler's unpacking expects.
        if (Thread.currentThread() != this) {
            logger.debug("removeConversation() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 17;
            msg.obj = new Object[]{
                    conversation,
                    fatalCallback
            };
            handler.sendMessage(msg);
            return;
        }

        repository.removeConversation(conversation, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean obj) {
                fatalCallback.onFinished(obj);
            }

            @Override
            public void onError(String msg) {
                fatalCallback.onError(msg);
            }
        });
    }

    /**
     * Records or sends a match-plus request. For a conversation whose user isMonkeyId, nothing
     * goes to the server: the request list is set locally to just the current user's uid and
     * saved. Otherwise the request is sent by convId. user and chat are dereferenced without
     * checks.
     */
    public void requestMatchPlus(OldUser user, CombinedConversationWrapper chat, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        if (chat.getConversation().getUser().isMonkeyId()) {
            List<Long> matchRequestUidList = new ArrayList<>();
            matchRequestUidList.add(user.getUid());
            final Conversation conversation = chat.getConversation();
            conversation.setMatchRequestList(matchRequestUidList);
            setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                @Override
                public void onFinished(Conversation newConv) {
                    CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                    callback.onFetched(returnValue);
                }

                @Override
                public void onError(String errorMsg) {
                    // Unlike the create paths, a failed local save here is reported as an error.
                    callback.onError("set failed");
                }
            });
        } else {
            MatchPlusRequest request = new MatchPlusRequest();
            request.setToken(user.getToken());
            request.setConvId(chat.getConversation().getConvId());
            ApiEndpointClient.getApi().requestMatchPlus(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {

                @Override
                public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                    callback.onError("request match plus fail");
                }

                @Override
                public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                    handleMatchPlusResponse(response, callback);
                }
            });
        }
    }

    /**
     * Writes a conversation through the repository on the helper thread and reports the stored
     * copy. Almost every flow in this class ends here, and callers on other threads (such as
     * Retrofit callbacks) are sent on through message 6.
     */
    public void setConversation(Conversation conversation, BaseSetObjectCallback<Conversation> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("setConversation() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 6;
            msg.obj = new Object[]{
                    conversation,
                    callback
            };
            handler.sendMessage(msg);
            return;
        }

        // At most one item is added; it stays empty when the repository reports an error, which
        // later picks the onError branch.
        final List<Conversation> returnValue = new ArrayList<>();
        // The same blocking pattern as beginWait and awaitRelease, using the base class's suspend
        // and resume calls: resumeWork is called on both repository outcomes, and waitIfSuspended
        // comes after the call.
        suspendWork();

        repository.setConversation(currentUser, conversation, new BaseDataSource.SetDataSourceCallback<Conversation>() {
            @Override
            public void onUpdated(@NonNull Conversation item) {
                returnValue.add(item);
                resumeWork();
            }

            @Override
            public void onError() {
                logger.error("onError");
                resumeWork();
            }
        });

        waitIfSuspended();
        // The caller's callback runs through executeTask instead of inline on the helper thread;
        // this also keeps a slow callback from holding up the helper's message queue.
        executeTask(new Runnable() {
            @Override
            public void run() {
                // An empty list means the repository's onError ran, so the caller gets an error,
                // not a null conversation.
                if (returnValue.isEmpty()) {
                    callback.onError("failed to set conversation to local data source");
                } else {
                    callback.onFinished(returnValue.get(0));
                }
            }
        });
    }

    /**
     * Saves a changed RelationUser for currentUser on the helper thread, posting message 20 when
     * called from elsewhere; there is no callback.
     */
    public void setRelationUser(@NonNull RelationUser convWrapper) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 20;
            msg.obj = convWrapper;
            handler.sendMessage(msg);
            return;
        }

        if (null == repository) return;

        repository.setRelationUser(convWrapper, currentUser);
    }

    /**
     * Unhides a hidden conversation on the server and, on success, saves it and posts
     * UnhideConversationSuccessEvent with the original wrapper. It does nothing if the wrapper,
     * current user or conversation is null, or if the conversation is not hidden. Failures are
     * silent.
     */
    public void unhideConversation(final CombinedConversationWrapper wrapper) {
        if (null != wrapper && null != currentUser) {

            final Conversation conversation = wrapper.getConversation();
            if (conversation == null) return;

            if (conversation.isHideStatus()) {
                HideConversationRequest request = new HideConversationRequest();
                request.setTargetUid(conversation.getUser().getUid());
                request.setToken(currentUser.getToken());
                // The in-memory conversation is marked not hidden, with cross status 1, before the
                // request goes out; the local store is updated only after the server confirms.
                conversation.setIsHide(false);
                conversation.setCrossStatus(1);
                Callback<HttpResponse<BaseResponse>> callback = new Callback<HttpResponse<BaseResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Response<HttpResponse<BaseResponse>> response) {
                        if (HttpRequestUtil.isSuccess(response)) {
                            ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                                @Override
                                public void onFinished(Conversation obj) {
                                    EventBus.getDefault().post(new UnhideConversationSuccessEvent(wrapper));
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<BaseResponse>> call, @NonNull Throwable t) {

                    }
                };

                // The endpoint depends on the user: a user whose isMonkeyId is true uses the
                // cross-conversation unhide, all others the normal one, with the same request and
                // callback.
                if (conversation.getUser().isMonkeyId()) {
                    ApiEndpointClient.getApi().unHideCrossConversation(request).enqueue(callback);
                } else {
                    ApiEndpointClient.getApi().unHideConversation(request).enqueue(callback);
                }
            }
        }
    }

    /**
     * Changes the like status stored on the relation user of the conversation with this uid. It
     * loads the full list to find the conversation, and if none matches, nothing happens.
     */
    public void updateLikeStatus(long uid, LikeStatus likeStatus) {
        getConversationByUid(uid, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper obj) {
                // Works on the nested relation user held inside the wrapper's relation user; a
                // null at either level skips the update.
                if (null != obj && obj.getRelationUser() != null) {
                    RelationUser relationUser = obj.getRelationUser().getRelationUser();
                    if (relationUser != null) {
                        relationUser.setLikeStatus(likeStatus);
                        setRelationUser(relationUser);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * Polls every 20 ms until setCurrentUser supplies a user or the helper stops running. An
     * interrupt does not end the loop; only the running flag or a user does. If it stopped while
     * waiting, exit runs the teardown.
     */
    @Override
    protected void onThreadStart() {
        while (isRunning() && null == currentUser) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException iex) {
                // just pass through;
            }
            logger.debug("wait for currentUser in " + getClass().getSimpleName());
        }

        if (!isRunning()) {
            exit();
        }
    }

    /**
     * Stops the helper and tears it down on its own thread. Called from another thread it only
     * marks the helper stopped and posts message 8.
     */
    public final void exit() {
        // Called on every path first, so onThreadStart's loop and isRunning checks see the stop
        // even before message 8 is handled.
        stopRunning();
        if (Thread.currentThread() != this) {
            logger.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(8);
            return;
        }

        logger.debug("exit() > start");
        Looper looper = getLooper();
        // Quitting the Looper ends the helper thread's message loop; pending messages are not
        // handled.
        looper.quit();
        conversations.clear();
        // After release the handler drops any further message (logged in handleMessage), because
        // it no longer holds a helper.
        handler.release();

        currentUser = null;
        // Clearing the singleton lets the next getInstance build and start a new helper; code that
        // still holds this object keeps a stopped helper.
        instance = null;
        logger.debug("exit() > end");
    }

    /**
     * Accepts a match-plus request on the conversation's convId and hands the response to
     * handleMatchPlusResponse. user and chat must be non-null, since neither is checked.
     */
    public void acceptMatchPlus(final OldUser user, CombinedConversationWrapper chat,
                                final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        MatchPlusRequest request = new MatchPlusRequest();
        request.setToken(user.getToken());
        request.setConvId(chat.getConversation().getConvId());
        ApiEndpointClient.getApi().acceptMatchPlus(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {

            @Override
            public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                callback.onError("request match plus fail");
            }


            @Override
            public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                handleMatchPlusResponse(response, callback);
            }
        });
    }

    /**
     * Shared by the accept, request, reject and cancel match-plus calls. A successful response is
     * saved and returned as a new wrapper, and a failed save or API failure becomes an error. With
     * a null callback the response is ignored and nothing is saved.
     */
    private void handleMatchPlusResponse(Response<HttpResponse<CreateConversationResponse>> response,
                                         final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        if (null == callback) return;

        if (HttpRequestUtil.isSuccessWithData(response)) {
            final Conversation conversation = response.body().getData().getConversationResponse().getConversation();
            setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                @Override
                public void onFinished(Conversation newConv) {
                    CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                    callback.onFetched(returnValue);
                }

                @Override
                public void onError(String errorMsg) {
                    callback.onError("set failed");
                }
            });
        } else {
            callback.onError("match plus api fail");
        }
    }

    /**
     * Cancels a match-plus request by target uid and union id. The null guards match
     * rejectMatchPlus: if any is missing, nothing is sent and no callback is made.
     */
    public void cancelMatchPlus(final OldUser user, CombinedConversationWrapper chat, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        if (null != user && null != chat && null != chat.getConversation() && null != chat.getConversation().getUser()) {
            ConvMatchPlusRequest request = new ConvMatchPlusRequest();
            request.setToken(user.getToken());
            request.setTargetUid(chat.getConversation().getUser().getUid());
            request.setTargetUnionUid(chat.getConversation().getUser().getUnionId());
            ApiEndpointClient.getApi().cancelMatchPlus(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
                @Override
                public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                    callback.onError("request match plus fail");
                }

                @Override
                public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                    handleMatchPlusResponse(response, callback);
                }
            });
        }
    }

    /**
     * Clears a conversation's messages. A null wrapper returns without calling back. Otherwise it
     * runs on the helper thread (message 3 from elsewhere), empties the wrapper's latest message,
     * then asks ConversationMessageHelper to delete the stored messages.
     */
    public void cleanMessages(final CombinedConversationWrapper wrapper, final BaseSetObjectCallback<Boolean> callback) {
        if (null == wrapper) return;

        if (Thread.currentThread() != this) {
            logger.debug("cleanConversationMessages() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[]{
                    wrapper,
                    callback
            };
            handler.sendMessage(msg);
            return;
        }

        // The wrapper is changed before the delete is attempted, so it shows no latest message
        // even if the delete fails.
        wrapper.cleanLatestMessage();

        ConversationMessageHelper.getInstance().cleanConversationMessages(wrapper, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean obj) {
                // Whether the delete worked or not, the conversation is saved again if the wrapper
                // holds a new-style conversation wrapper; the caller's callback does not wait for
                // that save.
                if (wrapper.hasNewConversationWrapper()) {
                    setConversation(wrapper.getConversation(), new BaseSetObjectCallback.SimpleCallback<>());
                }

                // Reports true no matter which Boolean the message helper passed.
                callback.onFinished(true);
            }

            @Override
            public void onError(String msg) {
                if (wrapper.hasNewConversationWrapper()) {
                    setConversation(wrapper.getConversation(), new BaseSetObjectCallback.SimpleCallback<>());
                }
                callback.onError(msg);
            }
        });
    }

    /**
     * Sends each conversation type to one of the two create flows. type must be non-null, since a
     * switch on a null String throws NullPointerException. Example: "RANKING" calls
     * requestCreateConversation("createConversation", ..., 19), and an unknown type such as "X"
     * falls to createFromMatch with scene 0.
     */
    public void createConversation(final String type, final OldUser user, final long targetUid, int appId, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        logger.debug("createConversation: type = {}", type);
        switch (type) {
            case "VIDEO_SUP_MSG":
                createSupMsgConversation("video", user, targetUid, appId, "video", callback);
                break;
            case "VOICE_SUP_MSG":
                createSupMsgConversation("voice", user, targetUid, appId, "voice", callback);
                break;
            case "RECOMMAND":
                // A null type makes createSupMsgConversation log the spend as a recommend unlock,
                // while "recommend" is the analytics scene.
                createSupMsgConversation(null, user, targetUid, appId, "recommend", callback);
                break;
            case "RANKING":
                requestCreateConversation("createConversation", user, targetUid, callback, 19);
                break;
            case "COMMON":
            default:
                requestCreateConversation("createFromMatch", user, targetUid, callback, 0);
                break;
        }
    }

    /**
     * Unlocks a conversation by sending a gift, using a matching gift coupon if one is held, then
     * updates the balance, marks the coupon used, sends gift and super-message analytics, and
     * saves and returns the conversation. Without a user, match user, gift, or a match user
     * flagged for super messages, it returns without calling back.
     */
    public void unlockSuperGiftConversation(final OldUser user, final OldMatchUser matchUser, final Gift gift,
                                            final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        if (null == user || null == matchUser || !matchUser.getSupMsg() || null == gift) {
            return;
        }
        final String type;
        final String unlockReason;
        // Only an origin of exactly "recommand" counts as recommend; any other origin, including
        // null, is treated as history.
        if ("recommand".equals(matchUser.getOrigin())) {
            type = "recommend";
            unlockReason = "supermsg_unlock_recommend";
        } else {
            type = "history";
            unlockReason = "supermsg_unlock_history";
        }
        final long targetUid = matchUser.getUid();
        SendGiftUnlockConvRequest request = new SendGiftUnlockConvRequest();
        request.setToken(user.getToken());
        request.setTargetUid(targetUid);
        request.setGiftId(gift.getId());
        request.setSource(type);
        // Looks up a coupon for this gift id; when one is found its id goes in the request, and
        // the same result later sets gift_discount.
        final GiftCouponTicket availableCoupon = GiftCouponModel.instance.findCoupon(gift.getId());
        if (null != availableCoupon) {
            request.setCouponId(availableCoupon.getId());
        }
        ApiEndpointClient.getApi().sendGiftUnlockConv(request)
                .enqueue(new Callback<HttpResponse<SendGiftUnlockConvResponse>>() {
                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<SendGiftUnlockConvResponse>> call, @NonNull Throwable t) {
                        callback.onError("create super gift conversation fail");
                    }


                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<SendGiftUnlockConvResponse>> call,
                                           @NonNull Response<HttpResponse<SendGiftUnlockConvResponse>> response) {
                        if (HttpRequestUtil.isSuccessWithData(response)) {
                            final SendGiftUnlockConvResponse responseData = response.body().getData();
                            final int money = responseData.getMoney();
                            CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                                @Override
                                public void onFetched(final OldUser user) {
                                    // Same balance handling as createSupMsgConversation: the spend
                                    // is logged only when the stored balance is higher than the
                                    // returned one, and the returned balance is then always
                                    // stored.
                                    if (user.getMoney() > money) {
                                        StatisticUtils.event("SPEND_GEMS")
                                                .addParam("reason", unlockReason)
                                                .addParam("reason_str", unlockReason)
                                                .addParam("amount", String.valueOf(user.getMoney() - money))
                                                .addParam("type", responseData.getGemType())
                                                .send();
                                    }
                                    user.setMoney(money);
                                    CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                                }
                            });
                            VideoRecentUserHelper.getInstance().updateStatus(targetUid, 1);

                            // Uses the coupon id that the server reports as used, which can differ
                            // from the one attached above; zero or negative means no coupon was
                            // used.
                            if (responseData.getUsedCouponId() > 0) {
                                GiftCouponModel.instance.markCouponUsed(responseData.getUsedCouponId());
                            }

                            // write marketing analysis
                            OldMatchUser target = matchUser;
                            if (null != target && null != gift) {
                                // The gift event marks a receiver whose isPcGirl is true as "pcg",
                                // and anyone else as "user".
                                String sendType = target.getIsPcGirl() ? "pcg" : "user";
                                Map<String, String> params = new HashMap<>();
                                params.put("item", gift.getAnalyticsName());
                                params.put("room_type", unlockReason);
                                params.put("send_type", sendType);
                                params.put("price", String.valueOf(gift.getPrice()));
                                params.put("item_id", String.valueOf(gift.getId()));
                                params.put("receive_uid", String.valueOf(targetUid));
                                params.put("gift_sets", "false");

                                // "true" when a local coupon was found before sending, plus its id
                                // and discount price; otherwise "false" with no coupon fields.
                                params.put("gift_discount", String.valueOf(availableCoupon != null));
                                if (null != availableCoupon) {
                                    params.put("gift_coupon_id", String.valueOf(availableCoupon.getId()));
                                    params.put("discount_price", String.valueOf(availableCoupon.getDiscountPrice()));
                                }

                                StatisticUtils.event("GIFT_SEND")
                                        .addParams(params)
                                        .send();
                            }

                            // Saving follows the same rule as the other unlock paths: a failed
                            // local save still returns the unsaved conversation as success.
                            final Conversation conversation = responseData.getConversationResponse().getConversation();
                            conversation.setConversationType("NORMAL");
                            ConversationHelper.this.setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                                @Override
                                public void onFinished(Conversation newConv) {
                                    CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                                    ConversationHelper.this.onConversationCreated(returnValue);
                                    FriendUserHelper.getInstance().deleteFriendUser2(newConv.getUser().getUid(), new BaseSetObjectCallback.SimpleCallback<>());
                                    callback.onFetched(returnValue);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                                    ConversationHelper.this.onConversationCreated(returnValue);
                                    callback.onFetched(returnValue);
                                }
                            });

                            // This event is sent right after the save is requested, without
                            // waiting for it. It also adds receiver_pcg and uses the recommend or
                            // history type worked out above.
                            if (conversation.getUser() != null) {
                                RelationUser relationUser = conversation.getUser();
                                HashMap<String, String> params = new HashMap<>();
                                params.put("receiver_id", String.valueOf(relationUser.getUid()));
                                params.put("receiver_gender", relationUser.getGender());
                                params.put("receiver_country", relationUser.getCountry());
                                params.put("receiver_pcg", String.valueOf(relationUser.getIsPcGirl()));
                                params.put("type", type);
                                StatisticUtils.event("SUPER_MSG_CONSUME")
                                        .addParams(params)
                                        .send();
                            }
                        } else {
                            callback.onError("create super gift conversation fail");
                        }
                    }
                });
    }

    /**
     * Finds the conversation whose relation user has this uid by loading and combining the full
     * list. The first match wins, and no match gives an error that names the uid.
     */
    public void getConversationByUid(final long uid, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        getTotalConversations(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> obj) {
                // getTotalConversations turns a combine error into an empty list, so in that case
                // this reports "No such conversation" rather than the original error.
                for (CombinedConversationWrapper conversationWrapper : obj) {
                    if (conversationWrapper.getRelationUser() != null && conversationWrapper.getRelationUser().getUid() == uid) {
                        callback.onFetched(conversationWrapper);
                        return;
                    }
                }
                callback.onError("No such conversation uid=" + uid);
            }

            @Override
            public void onError(String errMsg) {
                callback.onError(errMsg);
            }
        });
    }

    /**
     * Returns one conversation by convId. Unless forceRemote is set, a cached conversation is
     * combined on its own. Otherwise the server copy is fetched, merged with local fields and
     * saved. Every result or error reaches the caller through executeTask.
     */
    public void getConversation(final String convId, boolean forceRemote, final BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        // Every result, including the early empty-id error, goes through executeTask, so callback
        // never runs on the thread that called this method.
        final BaseGetObjectCallback<CombinedConversationWrapper> wrappedCallback = new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(final CombinedConversationWrapper result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(result);
                    }
                });
            }

            @Override
            public void onError(final String result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(result);
                    }
                });
            }
        };
        // An empty or null convId fails at once, with no cache lookup or request.
        if (TextUtils.isEmpty(convId)) {
            wrappedCallback.onError("can not get conversation null convId");
            return;
        }

        Conversation conversation = repository.getCachedConversation(convId);
        // The cache path needs no helper-thread hop: TotalCombineTask runs on its own and is
        // started right here.
        if (!forceRemote && null != conversation) {
            new TotalCombineTask("getConversation", Collections.singletonList(conversation), new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {

                @Override
                public void onFetched(List<CombinedConversationWrapper> obj) {
                    // If combining the single cached conversation gives anything other than
                    // exactly one wrapper, the full list is loaded and searched by convId instead.
                    if (null == obj || obj.size() != 1) {
                        getTotalConversations(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
                            @Override
                            public void onFetched(List<CombinedConversationWrapper> obj) {
                                for (CombinedConversationWrapper conversationWrapper : obj) {
                                    if (convId.equals(conversationWrapper.getConversation().getConvId())) {
                                        wrappedCallback.onFetched(conversationWrapper);
                                        return;
                                    }
                                }

                                wrappedCallback.onError("can not get conversation from convId");
                            }

                            @Override
                            public void onError(String errMsg) {
                                wrappedCallback.onError("can not get conversation from convId");
                            }
                        });
                    } else {
                        wrappedCallback.onFetched(obj.get(0));
                    }
                }

                @Override
                public void onError(String errMsg) {
                    wrappedCallback.onError(errMsg);
                }
            }).start();
        } else {
            // The remote path needs the helper thread. Message 18 carries convId, forceRemote and
            // the wrapped callback, and the handler calls this method again, so the cache check is
            // repeated there.
            if (Thread.currentThread() != this) {
                logger.debug("getConversation() - worker thread asynchronously");
                Message msg = new Message();
                msg.what = 18;
                msg.obj = new Object[]{
                        convId,
                        forceRemote,
                        wrappedCallback
                };
                handler.sendMessage(msg);
                return;
            }

            MatchPlusRequest request = new MatchPlusRequest();
            request.setConvId(convId);
            // Needs currentUser, whose token authorises the single-conversation request.
            request.setToken(currentUser.getToken());
            ApiEndpointClient.getApi().getSingleConversation(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {

                @Override
                public void onFailure(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Throwable t) {
                    wrappedCallback.onError("can not get conversation from remote");
                }

                @Override
                public void onResponse(@NonNull Call<HttpResponse<CreateConversationResponse>> call, @NonNull Response<HttpResponse<CreateConversationResponse>> response) {
                    if (HttpRequestUtil.isSuccessWithData(response) && response.body().getData().getConversationResponse() != null) {
                        final Conversation conversation = response.body().getData().getConversationResponse().getConversation();
                        conversation.setConversationType("NORMAL");
                        // Loads the local list so that fields the server copy lacks are kept: the
                        // conversation type and the protect-tip flag of any local entry with the
                        // same convId are copied onto the fetched one before it is saved.
                        ConversationHelper.this.getTotalConversations(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {

                            @Override
                            public void onFetched(List<CombinedConversationWrapper> obj) {
                                for (CombinedConversationWrapper conv : obj) {
                                    if (convId.equals(conv.getConversation().getConvId())) {
                                        conversation.setConversationType(conv.getConversation().getConversationType());
                                        conversation.setHasShowProtectTip(conv.getConversation().getHasShowProtectTip());
                                    }
                                }
                                // Whether the save succeeds or not, the caller gets the
                                // conversation; on failure it is the merged, unsaved copy.
                                ConversationHelper.this.setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                                    @Override
                                    public void onFinished(Conversation newConv) {
                                        CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                                        wrappedCallback.onFetched(returnValue);
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                                        wrappedCallback.onFetched(returnValue);
                                    }
                                });
                            }

                            // If the local list cannot be loaded, the server copy is saved as it
                            // is, with type NORMAL.
                            @Override
                            public void onError(String errMsg) {
                                ConversationHelper.this.setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                                    @Override
                                    public void onFinished(Conversation newConv) {
                                        CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(newConv));
                                        wrappedCallback.onFetched(returnValue);
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        CombinedConversationWrapper returnValue = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                                        wrappedCallback.onFetched(returnValue);
                                    }
                                });
                            }
                        });
                    } else {
                        wrappedCallback.onError("can not get conversation from remote");
                    }
                }
            });
        }
    }

    /**
     * 获取普通Conversation数据
     */
    public void getNormalConversations(boolean forceRemote, final BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        // Combines the repository's cached normal conversations on a separate TotalCombineTask and
        // delivers the result through executeTask; the list comes only from getCachedNormal.
        new TotalCombineTask("getNormal", repository.getCachedNormal(), new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(final List<CombinedConversationWrapper> result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(result);
                    }
                });
            }

            @Override
            public void onError(final String result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取所有的Conversation数据
     */
    public void getTotalConversations(final BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        // Off the helper thread this returns null after posting message 1. The handler then calls
        // getTotalConversations on the helper thread, where the load blocks and returns the list.
        List<Conversation> conversationList = getAllConversations(callback);
        if (null == conversationList) return;

        // Combining runs on its own task, so the helper thread is free again once the task has
        // started.
        new TotalCombineTask("getTotal", conversationList, new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(final List<CombinedConversationWrapper> result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(result);
                    }
                });
            }

            // A combine error is delivered as an empty list through onFetched; callers of this
            // method never see onError.
            @Override
            public void onError(String errMsg) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(new ArrayList<CombinedConversationWrapper>());
                    }
                });
            }
        }).start();
    }

    /**
     * Runs forwarded calls on the helper's Looper. It calls the public method again, which now
     * passes its thread check and does the work. Static, holding the helper only by a field that
     * release clears, so the helper is no longer reached once it has exited.
     */
    private static class ConversationHandler extends Handler {

        private ConversationHelper helper;

        public ConversationHandler(Looper looper, ConversationHelper helper) {
            super(looper);
            this.helper = helper;
        }

        /**
         * Called by exit; every later message then takes the early return in handleMessage.
         */
        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages that arrive after release are only logged with their code and dropped, and
            // their callbacks are never called.
            if (null == helper) {
                logger.debug("handler is already released" + msg.what);
                return;
            }

            switch (msg.what) {
                // Message 1 comes from getAllConversations, but it is routed to
                // getTotalConversations so that the combined list reaches the waiting callback.
                case 1:
                    helper.getTotalConversations((BaseGetObjectCallback<List<CombinedConversationWrapper>>) msg.obj);
                    break;
                case 3: {
                    // Array messages must keep the order used where they are built: element 0 is
                    // the data and element 1 the callback.
                    Object[] array = (Object[]) msg.obj;
                    helper.cleanMessages((CombinedConversationWrapper) array[0],
                            (BaseSetObjectCallback<Boolean>) array[1]);
                    break;
                }
                case 6: {
                    Object[] array = (Object[]) msg.obj;
                    helper.setConversation((Conversation) array[0],
                            (BaseSetObjectCallback<Conversation>) array[1]);
                    break;
                }
                case 7:
                    helper.refresh();
                    break;
                case 8:
                    helper.exit();
                    break;
                // Array order is forceRemote, then callback, which matches getNormalConversations'
                // parameters.
                case 16: {
                    Object[] obj = (Object[]) msg.obj;
                    helper.getNormalConversations((Boolean) obj[0],
                            (BaseGetObjectCallback) obj[1]);
                    break;
                }
                case 17: {
                    Object[] array = (Object[]) msg.obj;
                    helper.removeConversation((Conversation) array[0],
                            (BaseSetObjectCallback<Boolean>) array[1]);
                    break;
                }
                // Array order is convId, forceRemote, callback; the callback is already wrapped,
                // and getConversation wraps it once more.
                case 18: {
                    Object[] obj = (Object[]) msg.obj;
                    helper.getConversation((String) obj[0],
                            (Boolean) obj[1],
                            (BaseGetObjectCallback) obj[2]);
                    break;
                }
                case 20: {
                    helper.setRelationUser((RelationUser) msg.obj);
                    break;
                }
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    /**
     * A user has signed in: the conversations are loaded again for them.
     */
    public void onUserLogin() {
        // Goes through refresh, so when called from another thread it only posts message 7 and
        // returns.
        refresh();
    }

    public void updateConversation(Conversation conversation, BaseSetObjectCallback<Conversation> callback) {
        setConversation(conversation, callback);
    }

    public void saveConversation(Conversation conversation, BaseSetObjectCallback<Conversation> callback) {
        setConversation(conversation, callback);
    }

    public void updateRelationUser(@NonNull RelationUser relationUser) {
        setRelationUser(relationUser);
    }

    /**
     * The String overload reads by convId; the long overload below searches by uid, so the
     * argument type alone picks the path.
     */
    public void getConversationById(String convId, boolean forceRemote, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        getConversation(convId, forceRemote, callback);
    }

    public void getCombinedConversation(String convId, boolean forceRemote, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        getConversation(convId, forceRemote, callback);
    }

    /**
     * Loads and combines the full list for each call, like getConversationByUid.
     */
    public void getConversationById(long uid, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        getConversationByUid(uid, callback);
    }

    public void fetchConversationByUid(long uid, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        getConversationByUid(uid, callback);
    }

    public void getNormalConversationList(boolean forceRemote, BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        getNormalConversations(forceRemote, callback);
    }

    /**
     * Same as getNormalConversations: the result comes from the repository's cached normal list.
     */
    public void loadConversations(boolean forceRemote, BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        getNormalConversations(forceRemote, callback);
    }

    public void getConversationList(BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        getTotalConversations(callback);
    }

    /**
     * Mutes or unmutes depending on the wrapper's current state, as toggleNotificationMute does.
     */
    public void toggleMute(CombinedConversationWrapper wrapper, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        toggleNotificationMute(wrapper, callback);
    }

    /**
     * Calls back only when the guards in unlockSuperGiftConversation pass; otherwise it returns
     * silently.
     */
    public void createGiftConversation(OldUser user, OldMatchUser matchUser, Gift gift, BaseGetObjectCallback<CombinedConversationWrapper> callback) {
        unlockSuperGiftConversation(user, matchUser, gift, callback);
    }
}
