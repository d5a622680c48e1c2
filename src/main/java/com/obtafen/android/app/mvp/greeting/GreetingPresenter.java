/*
 * Builds the greeting list: it loads all conversations from ConversationHelper, keeps the
 * complete, visible and unblocked ones that pass the greeting-time check, sorts them and pushes
 * them to the view. onStart registers with EventBus and fetches the app config, and the first load
 * starts only once that config arrives. After that, each message or protect-tip event reloads the
 * whole list. onStop unregisters and onDestroy drops the activity and view, so each async callback
 * checks isViewUnavailable before using the view.
 */
package com.obtafen.android.app.mvp.greeting;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.comparator.CombinedConversationWrapperComparator;
import com.obtafen.android.app.event.ConvShowProtectTipChangeEvent;
import com.obtafen.android.app.event.ConversationMessageEvent;
import com.obtafen.android.app.event.TxConversationOnlineEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GreetingPresenter implements GreetingContract.Presenter {

    private Activity activity;
    private GreetingContract.View view;
    /**
     * Filled by the config callback in onStart. While it is null, the greeting-time check adds no
     * rows, so any load ends in showEmpty.
     */
    private AppConfigInformation appConfig;

    public GreetingPresenter(Activity activity, GreetingContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True after onDestroy or once the activity is no longer valid. Each async callback checks it
     * before calling the view.
     */
    private boolean isViewUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadConversations() {
        ConversationHelper.getInstance().loadConversations(false, new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> conversations) {
                if (isViewUnavailable()) {
                    return;
                }

                // A null or empty result closes the screen through showEmpty.
                if (ListUtil.isEmpty(conversations)) {
                    view.showEmpty();
                    return;
                }

                List<CombinedConversationWrapper> liveConversations = new ArrayList<>();

                // A conversation is skipped if it has no conversation, user, first name or latest
                // message, or if it is hidden, from a team or official account, or blocked.
                for (CombinedConversationWrapper conversation : conversations) {
                    if (conversation.getConversation() == null
                            || conversation.getConversation().getUser() == null
                            || TextUtils.isEmpty(conversation.getRelationUser().getFirstName())
                            || conversation.getLatestMessage() == null) {
                        continue;
                    }

                    if (conversation.getConversation().isHideStatus()) {
                        continue;
                    }
                    if (conversation.isHollaTeam() || conversation.getRelationUser().isVcpOfficialTeam()) {
                        continue;
                    }
                    if (conversation.getConversation().getIsBlock()) {
                        continue;
                    }

                    // Kept only when lastActiveAtTemp + greetingTime is before now: with
                    // lastActiveAtTemp 1000 and greetingTime 300, now 1400 keeps it (1300 < 1400)
                    // and now 1200 drops it.
                    if (appConfig != null) {
                        if (conversation.getLastActiveAtTemp() + appConfig.getGreetingTime() < TimeUtil.getCurrentTime()) {
                            liveConversations.add(conversation);
                        }
                    }
                }

                // Sorted with CombinedConversationWrapperComparator before showing. If nothing
                // passed the filters, the screen closes just as for an empty fetch.
                if (liveConversations.size() > 0) {
                    Collections.sort(liveConversations, new CombinedConversationWrapperComparator());
                    view.showConversations(liveConversations);
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewUnavailable()) {
                    return;
                }

                // A load error is treated the same as an empty list.
                view.showEmpty();
            }
        });
    }


    /**
     * Handled on the main thread, and it reloads and refilters the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvShowProtectTipChangeEvent(ConvShowProtectTipChangeEvent event) {
        loadConversations();
    }

    /**
     * Nothing is needed here; setup happens in onStart.
     */
    @Override
    public void onCreate() {

    }

    /**
     * After this, isViewUnavailable is true, so callbacks still in flight return without touching
     * the view.
     */
    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConversationMessageEvent event) {
        loadConversations();
    }

    @Override
    public void onStart() {
        // The check prevents a second registration, because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The config is fetched on every start. The load runs only after it is stored, so the
        // greeting-time filter has a value.
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation info) {
                appConfig = info;
                loadConversations();
            }

            // On error, appConfig keeps whatever an earlier start stored, and no load is started
            // from here.
            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onStop() {
        // Mirrors onStart, so events stop reloading while the screen is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxConversationOnlineEvent(TxConversationOnlineEvent event) {
        // Events with no conversations are ignored.
        if (event == null || ListUtil.isEmpty(event.getConversations())) {
            return;
        }
        if (isViewUnavailable()) {
            return;
        }
        view.updateOnlineStatus(event.getConversations());
    }

    @Override
    public void refreshConversation(CombinedConversationWrapper combinedConversationWrapper) {
        // The view is updated after success or failure: with the wrapper returned on success, or
        // with the original one after an error.
        ConversationHelper.getInstance().toggleNotificationMute(combinedConversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper object) {
                if (isViewUnavailable()) {
                    return;
                }
                view.updateConversation(object);
            }

            @Override
            public void onError(String error) {
                if (isViewUnavailable()) {
                    return;
                }
                view.updateConversation(combinedConversationWrapper);
            }
        });
    }


}
