/*
 * Shows user preview cards and hands out report and block dialogs. showCard waits for the current
 * user and then the app configuration before it inflates the card into the parent and binds it,
 * while showPreviewCard binds at once with every action turned off. The singleton keeps one
 * instance of each dialog, created on first request. Each getter that takes arguments rewrites
 * that instance's settings, so callers share one dialog and the last call's values apply.
 */
package com.obtafen.android.app.widget.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.GoddessUser;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.block.BlockSuccessDialog;
import com.obtafen.android.app.modules.block.CommonBlockDialog;
import com.obtafen.android.app.modules.report.CommonImReportDialog;
import com.obtafen.android.app.modules.report.CommonReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CardFactory {


    private BaseReportAndBlockDialog reportAndBlockDialog;
    private CommonBlockDialog blockDialog;
    private BlockSuccessDialog blockSuccessDialog;
    private CommonReportDialog reportDialog;
    private CommonImReportDialog imReportDialog;

    public static void showCard(Context context, ViewGroup parent, NearbyCardUser user, PreviewCardViewHolder.Callback callback, boolean allowLike, boolean allowDetail, boolean allowMessage, boolean allowGift, boolean allowBlur, boolean allowAction) {
        // Both fetches are asynchronous, so the card appears only after both callbacks have run.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(@NonNull AppConfigInformation data) {
                        // Guards only against a null context; the card is added to the parent with
                        // attachToRoot true, so every call adds another card.
                        if (context == null) {
                            return;
                        }
                        View view = LayoutInflater.from(context).inflate(R.layout.common_preview_card_layout, parent, true);
                        PreviewCardViewHolder holder = new PreviewCardViewHolder(view);
                        // bind takes allowDetail before allowLike, and then gift, action and blur
                        // in that order, which differs from this method's parameter order; the
                        // test-user flag comes from the fetched configuration.
                        holder.bind(user, callback, allowDetail, allowLike, allowGift, allowAction, allowBlur, data.isTestUser(), oldUser, allowMessage);
                    }

                    @Override
                    public void onError(String error) {
                        if (context == null) {
                            return;
                        }
                        View view = LayoutInflater.from(context).inflate(R.layout.common_preview_card_layout, parent, true);
                        PreviewCardViewHolder holder = new PreviewCardViewHolder(view);
                        // When the configuration cannot be loaded, the card is bound as for a
                        // non-test user.
                        holder.bind(user, callback, allowDetail, allowLike, allowGift, allowAction, allowBlur, false, oldUser, allowMessage);

                    }
                });
            }
        });

    }

    public static void showCardForUserInfo(Context context, ViewGroup
            parent, UserInfo userInfo, PreviewCardViewHolder.Callback callback, boolean
                                                   allowLike, boolean allowDetail, boolean allowMessage, boolean allowGift, boolean
                                                   allowBlur, boolean allowAction) {
        // Converts the UserInfo into a GoddessUser, then follows the same flow as showCard.
        showCard(context, parent, toCardUser(userInfo), callback, allowLike, allowDetail, allowMessage, allowGift, allowBlur, allowAction);
    }


    /**
     * The holder class loads on the first call, so the instance is created lazily and only once.
     */
    public static CardFactory getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final CardFactory INSTANCE = new CardFactory();
    }

    public static void showPreviewCard(Context context, ViewGroup parent, NearbyCardUser
            user, OldUser oldUser, PreviewCardViewHolder.Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_preview_card_layout, parent, true);
        PreviewCardViewHolder holder = new PreviewCardViewHolder(view);
        // All allow flags and the test-user flag are false, so the card only displays the user;
        // any video is moved to the front of the pictures.
        holder.bind(withVideoPicture(user), callback, false, false, false, false, false, false, oldUser, false);
    }

    protected static GoddessUser toCardUser(UserInfo userInfo) {
        return userInfo.convertCardUser();
    }

    /**
     * With a non-empty video URL, returns a clone whose picture list starts with a picture built
     * from that URL: video V with pictures [A, B] gives [V, A, B]. The list field of the passed
     * object is left as it was, and if cloning fails the original user is returned unchanged.
     */
    protected static NearbyCardUser withVideoPicture(NearbyCardUser user) {
        if (!TextUtils.isEmpty(user.getVideoUrl())) {
            try {
                user = user.clone();
                List<NearbyCardUser.NearbyUserPicture> pictures = new ArrayList<>();
                pictures.add(new NearbyCardUser.NearbyUserPicture(user.getVideoUrl()));
                if (user.getPicList() != null) {
                    pictures.addAll(user.getPicList());
                }
                user.setPicList(pictures);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public BaseReportAndBlockDialog getReportAndBlockDialog() {
        if (reportAndBlockDialog == null) {
            reportAndBlockDialog = new BaseReportAndBlockDialog();
        }
        return reportAndBlockDialog;
    }

    /**
     * The same dialog is reused, so its target, source and user are overwritten on each call.
     */
    public CommonBlockDialog getBlockDialog(long targetUid, String source, AbstractUser user) {
        if (blockDialog == null) {
            blockDialog = new CommonBlockDialog();
        }
        blockDialog.setTargetUid(targetUid);
        blockDialog.setSource(source);
        blockDialog.setUser(user);
        return blockDialog;

    }

    public BlockSuccessDialog getBlockSuccessDialog() {
        if (blockSuccessDialog == null) {
            blockSuccessDialog = new BlockSuccessDialog();
        }
        return blockSuccessDialog;
    }


    public CommonReportDialog getReportDialog(boolean withTp, Type type, long
            targetId, NearbyCardUser user) {
        if (reportDialog == null) {
            reportDialog = new CommonReportDialog();
        }
        // Always uses the PC item list and turns the action on.
        reportDialog.setType(type);
        reportDialog.setItems(Item.getPcItems());
        reportDialog.setWithTp(withTp);
        reportDialog.setShowAction(true);
        reportDialog.setTargetUid(targetId);
        reportDialog.setUser(user);
        return reportDialog;
    }

    public CommonImReportDialog getImReportDialog(boolean withTp, Type type, long
            targetUid, NearbyCardUser user) {
        if (imReportDialog == null) {
            imReportDialog = new CommonImReportDialog();
        }
        imReportDialog.setType(type);
        // Only these four types set items; any other type keeps whatever items the shared dialog
        // already had.
        switch (type) {
            case recommend:
            case rvc_video:
            case chat_profile:
                imReportDialog.setItems(Item.getProfileItems());
                break;
            case recent_history:
                imReportDialog.setItems(Item.getIMItems());
                break;
        }
        imReportDialog.setTargetUid(targetUid);
        imReportDialog.setUser(user);
        return imReportDialog;
    }

    public CommonReportDialog getRelationReportDialog(boolean withTp, Type type, long targetUid, RelationUser user) {
        // Reports the NearbyCardUser held by the relation user through the shared report dialog.
        return getReportDialog(withTp, type, targetUid, user.getNearbyUser());
    }
}
