package com.obtafen.android.app.mvp.sendGift.model.send;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BuyGiftParcelRequest;
import com.obtafen.android.app.data.request.SendMatchRoomGiftRequest;
import com.obtafen.android.app.data.response.BuyGiftParcelResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SendGiftResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.data.GiftParcel;
import com.obtafen.android.app.mvp.sendGift.dialog.GiftParcelDialog;
import com.obtafen.android.app.mvp.sendGift.dialog.SendGiftDialog;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends gifts from the current user to the other side of a conversation (bind) or of a match
 * room (bindMatch), opens the gift panel, and hands gifts to the screen for display. Short of
 * gems, it asks the screen to open the store instead of sending.
 */
public class SendGiftManager {

    private static final Logger logger = LoggerFactory.getLogger(SendGiftManager.class);

    /**
     * Answer code of a send that the balance does not cover.
     */
    private static final int CODE_NOT_ENOUGH_GEMS = 13;

    private final View view;
    private final boolean directStore;
    private final String source;

    private OldUser currentUser;
    private CombinedConversationWrapper conversationWrapper;
    private OldMatch match;
    private AppConstant.EnterSource enterSource = AppConstant.EnterSource.gift_send;

    private SendGiftDialog giftDialog;

    /**
     * Bumped by stop and release, so the answer of a send made before is not shown.
     */
    private int session;

    /**
     * @param directStore true: short of gems, the store opens at once (onOpenStore); false: the
     *                    screen gets the quick-recharge numbers first (onStoreTipRequired).
     * @param source      the screen the gift is sent from, sent to the server as "source".
     */
    public static SendGiftManager create(View view, boolean directStore, String source) {
        return new SendGiftManager(view, directStore, source);
    }

    private SendGiftManager(View view, boolean directStore, String source) {
        this.view = view;
        this.directStore = directStore;
        this.source = source;
    }

    /**
     * Gifts go to the conversation's other user from now on.
     */
    public void bind(OldUser currentUser, CombinedConversationWrapper conversationWrapper) {
        this.currentUser = currentUser;
        this.conversationWrapper = conversationWrapper;
        this.match = null;
    }

    /**
     * Gifts go to the matched user, in the match's room, from now on.
     */
    public void bindMatch(OldUser currentUser, OldMatch match) {
        this.currentUser = currentUser;
        this.match = match;
        this.conversationWrapper = null;
    }

    public void setEnterSource(AppConstant.EnterSource enterSource) {
        if (enterSource != null) {
            this.enterSource = enterSource;
        }
    }

    /**
     * Opens the gift panel over the current activity. A gift picked there is sent at once.
     */
    public void showGiftPanel() {
        final Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            logger.warn("showGiftPanel: no activity to show on");
            return;
        }
        hide();
        SendGiftDialog dialog = new SendGiftDialog();
        dialog.setListener(new SendGiftDialog.Listener() {
            @Override
            public void onGiftSent(Gift gift) {
                sendGift(gift, true);
            }

            @Override
            public void onGiftParcelSent(GiftParcel parcel) {
                GiftParcelDialog.show2(((FragmentActivity) activity).getSupportFragmentManager(), parcel,
                        new GiftParcelDialog.Listener() {
                            @Override
                            public void onParcelSelected(GiftParcel selected) {
                                buyGiftParcel(selected);
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
        giftDialog = dialog;
        dialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /**
     * Closes the gift panel if it is open.
     */
    public void hide() {
        if (giftDialog != null) {
            giftDialog.dismissDialog();
            giftDialog = null;
        }
    }

    /**
     * Reloads the current user, so the balance shown follows a top-up made elsewhere.
     */
    public void refresh() {
        final int requestSession = session;
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (requestSession != session || user == null) {
                    return;
                }
                currentUser = user;
                onUserChanged(user);
            }
        });
    }

    /**
     * A gift from the other side: handed to the screen for display, nothing is sent.
     */
    public void receiveGift(Gift gift) {
        if (gift == null) {
            return;
        }
        view.onGiftSent(gift, false);
    }

    /**
     * Sends the gift to the bound user. An owned gift (bought count above 0) costs nothing;
     * otherwise the coupon price, else the price, must be covered by the balance.
     *
     * @param byUser false when the send was not picked by the user; the screen is then not told
     *               of the sent gift.
     */
    public void sendGift(final Gift gift, final boolean byUser) {
        if (gift == null || currentUser == null) {
            logger.warn("sendGift: gift = {}, user = {}", gift, currentUser);
            return;
        }
        final long targetUid = getTargetUid();
        if (targetUid <= 0) {
            logger.warn("sendGift: no target user");
            return;
        }
        final boolean owned = gift.getBoughtCount() > 0;
        int price = owned ? 0 : gift.getNowPrice();
        if (price > currentUser.getMoney()) {
            openStore(price, gift.getTitle());
            return;
        }

        SendMatchRoomGiftRequest request = new SendMatchRoomGiftRequest();
        request.setToken(currentUser.getToken());
        request.setGiftId(gift.getId());
        request.setTargetUid(targetUid);
        request.setSource(source);
        request.setSendReason(gift.isAsk() ? SendMatchRoomGiftRequest.SendReasonType.ASK : SendMatchRoomGiftRequest.SendReasonType.SEND);
        if (gift.getTicketId() != null) {
            request.setTicketId(gift.getTicketId());
        }
        if (!owned && gift.getCouponTicket() != null) {
            request.setCouponId(gift.getCouponTicket().getId());
        }
        Call<HttpResponse<SendGiftResponse>> call;
        if (match != null) {
            request.setRoomId(match.getChannelName());
            call = ApiEndpointClient.getApiService().sendMatchRoomGift(request);
        } else {
            call = ApiEndpointClient.getApiService().sendConversationGift(request);
        }

        final int requestSession = session;
        call.enqueue(new Callback<HttpResponse<SendGiftResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SendGiftResponse>> call, Response<HttpResponse<SendGiftResponse>> response) {
                if (requestSession != session) {
                    return;
                }
                if (HttpRequestUtil.isSuccess(response) && response.body().getData() != null) {
                    onGiftSendSucceeded(gift, owned, byUser, response.body().getData());
                } else if (response.body() != null && response.body().getCode() == CODE_NOT_ENOUGH_GEMS) {
                    openStore(gift.getNowPrice(), gift.getTitle());
                } else {
                    logger.error("sendGift failed: gift = {}, msg = {}", gift.getId(),
                            response.body() != null ? response.body().getMsg() : response.code());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<SendGiftResponse>> call, Throwable t) {
                logger.error("sendGift failed: gift = {}", gift.getId(), t);
            }
        });
    }

    /**
     * Buys a gift package: its price comes off the balance and its gifts are added to the gifts
     * the user owns, to be sent for free.
     */
    public void buyGiftParcel(final GiftParcel parcel) {
        if (parcel == null || currentUser == null) {
            return;
        }
        final String parcelName = parcel.getTitles() != null ? parcel.getTitles().getLabel() : "";
        if (parcel.getPrice() > currentUser.getMoney()) {
            openStore(parcel.getPrice(), parcelName);
            return;
        }
        BuyGiftParcelRequest request = new BuyGiftParcelRequest();
        request.setToken(currentUser.getToken());
        request.setParcelId(parcel.getId());
        final int requestSession = session;
        ApiEndpointClient.getApiService().buyGiftParcel(request).enqueue(new Callback<HttpResponse<BuyGiftParcelResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BuyGiftParcelResponse>> call, Response<HttpResponse<BuyGiftParcelResponse>> response) {
                if (requestSession != session) {
                    return;
                }
                if (HttpRequestUtil.isSuccess(response) && response.body().getData() != null) {
                    BuyGiftParcelResponse data = response.body().getData();
                    GiftDataHelper.getInstance().updateBoughtCounts(data.getGiftUserBought());
                    OldUser user = currentUser;
                    if (user != null) {
                        user.setMoney(data.getMoney());
                        CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<OldUser>());
                        onUserChanged(user);
                    }
                } else if (response.body() != null && response.body().getCode() == CODE_NOT_ENOUGH_GEMS) {
                    openStore(parcel.getPrice(), parcelName);
                } else {
                    logger.error("buyGiftParcel failed: parcel = {}, msg = {}", parcel.getId(),
                            response.body() != null ? response.body().getMsg() : response.code());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BuyGiftParcelResponse>> call, Throwable t) {
                logger.error("buyGiftParcel failed: parcel = {}", parcel.getId(), t);
            }
        });
    }

    /**
     * Closes the panel and drops the answers of sends still under way.
     */
    public void stop() {
        session++;
        hide();
    }

    /**
     * Like stop, and forgets the user and the conversation or match.
     */
    public void release() {
        stop();
        currentUser = null;
        conversationWrapper = null;
        match = null;
    }

    private long getTargetUid() {
        if (match != null) {
            if (match.getMatchRoom() == null || match.getMatchRoom().getFirstMatchUserWrapper() == null) {
                return 0;
            }
            return match.getMatchRoom().getFirstMatchUserWrapper().getUid();
        }
        if (conversationWrapper != null && conversationWrapper.getRelationUser() != null) {
            return conversationWrapper.getRelationUser().getUid();
        }
        return 0;
    }

    private void onGiftSendSucceeded(Gift gift, boolean owned, boolean byUser, SendGiftResponse data) {
        if (owned) {
            GiftDataHelper.getInstance().updateBoughtCount(gift.getId(), gift.getBoughtCount() - 1);
        } else if (data.getUsedCouponId() > 0) {
            GiftCouponModel.INSTANCE.markCouponUsed(gift.getId());
        }
        final OldUser user = currentUser;
        if (user != null) {
            user.setMoney(data.getMoney());
            CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<OldUser>());
            onUserChanged(user);
        }
        if (byUser) {
            view.onGiftSent(gift, true);
        }
    }

    private void onUserChanged(OldUser user) {
        if (giftDialog != null) {
            giftDialog.updateMoney(user.getMoney());
        }
        view.onUserUpdated(user);
    }

    private void openStore(int price, String giftName) {
        if (currentUser == null) {
            return;
        }
        StoreTip storeTip = currentUser.isMale() ? StoreTip.gift_male : StoreTip.gift_female;
        if (directStore) {
            view.onOpenStore(storeTip, enterSource);
        } else {
            view.onStoreTipRequired(storeTip, enterSource, currentUser.getMoney(), price, giftName);
        }
    }

    public interface View {

        /**
         * The user's balance changed.
         */
        void onUserUpdated(OldUser user);

        /**
         * Short of gems: the store should open, with the given tip.
         */
        void onOpenStore(StoreTip storeTip, AppConstant.EnterSource source);

        /**
         * Short of gems, for a manager made with directStore false: money is the balance, price
         * what the gift costs. Opens the store unless the screen offers a quick recharge instead.
         */
        default void onStoreTipRequired(@Nullable StoreTip storeTip, @NonNull AppConstant.EnterSource source, int money, int price, String giftName) {
            onOpenStore(storeTip, source);
        }

        /**
         * A gift to show: isSentByUser true for one the user just sent, false for one received.
         */
        void onGiftSent(Gift gift, boolean isSentByUser);
    }
}
