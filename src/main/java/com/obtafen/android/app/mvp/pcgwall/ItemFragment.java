/*
 * Shows one recommended user's card in a fragment that closes by popping the back stack. onCreate
 * decodes the user, the liked flag, the conversation flag and the video-call source from the
 * arguments. onViewCreated then looks up an existing conversation with that user, and refreshCard
 * builds the card through CardFactory whether the lookup succeeds or fails. Card callbacks open a
 * combined report-and-block dialog, start a chat, forward likes to MainActivity, or close the
 * fragment. Dialog listeners check isAdded before acting, because they can fire after the fragment
 * is detached.
 */
package com.obtafen.android.app.mvp.pcgwall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.databinding.FragGirlRecommandItemLayoutBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemFragment extends BaseFragment {
    private static final Logger logger = LoggerFactory.getLogger("ItemFragment");

    /**
     * Decoded from USER_INFO_KEY in onCreate; it stays null when that argument is missing or
     * empty, and then onViewCreated builds no card.
     */
    private UserInfo userInfo;
    /**
     * Read from LIKED_KEY and passed unchanged to the card builder.
     */
    private boolean liked;

    //是否已经有会话
    private boolean hasConversation = false;

    /**
     * Bound in onCreateView; refreshCard returns early while it is null.
     */
    private FragGirlRecommandItemLayoutBinding binding;

    private String videoCallSource;

    /**
     * Handles the actions raised by the card that refreshCard builds.
     */
    private final PreviewCardViewHolder.PreviewCardCallbackAdapter callback = new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
        @Override
        public void onDetailClick(@Nullable NearbyCardUser user) {
            // Builds the report dialog and the block dialog separately and wires their listeners.
            // Both are then attached to the combined dialog, which is the only one shown, in the
            // child fragment manager.
            BaseReportAndBlockDialog reportAndBlockDialog = CardFactory.getInstance().getReportAndBlockDialog();

            BaseIMReportDialog imReportDialog = CardFactory.getInstance().getImReportDialog(false, Type.recommend, user.getUid(), user);

            imReportDialog.setListener(new BaseIMReportDialog.SimpleListener() {
                @Override
                public void onDismissed() {
                    // Closing the report dialog also closes this fragment.
                    if (!isAdded()) return;
                    dismiss();
                }

                @Override
                public void onReportResult(Item item, boolean success, boolean shouldBlock) {
                    super.onReportResult(item, success, shouldBlock);
                    if (!isAdded()) return;
                    if (success) {
                        // When the report also asked for a block, this user's id is removed from
                        // all relation lists, the same as after a successful block below.
                        if (shouldBlock) {
                            UserRelationUtils.Companion.deleteUidWithAllList(userInfo.getId());
                        }
                        ToastUtils.showToast(R.string.str_success_cb);
                    }
                }
            });

            BaseBlockDialog blockDialog = CardFactory.getInstance().getBlockDialog(user.getUid(), "profile", user);

            blockDialog.setListener2(new BaseBlockDialog.SimpleListener() {
                @Override
                public void onBlocked() {
                    super.onBlocked();
                    if (!isAdded()) return;
                    dismiss();
                }

                @Override
                public void onBlockResult(boolean success, String tips) {
                    super.onBlockResult(success, tips);
                    if (!isAdded()) return;
                    if (success) {
                        // The success dialog uses the child fragment manager, so it belongs to
                        // this fragment rather than the activity.
                        CardFactory.getInstance().getBlockSuccessDialog().showDialog(getChildFragmentManager());
                        UserRelationUtils.Companion.deleteUidWithAllList(userInfo.getId());
                    }
                }
            });

            reportAndBlockDialog.setImReportEnabled(true);
            reportAndBlockDialog.setImReportDialog(imReportDialog);
            reportAndBlockDialog.setBlockDialog(blockDialog);
            reportAndBlockDialog.showDialog(getChildFragmentManager());
        }

        @Override
        public void onPanelChanged(boolean isAddViewSuccess, NearbyCardUser nearbyCardUser) {
            // Any panel change closes the fragment first. Only for a user whose getIsPcGirl is
            // true does it then start a talent message, passing 17 as the second argument.
            dismiss();
            if (nearbyCardUser != null && nearbyCardUser.getIsPcGirl()) {
                VideoAnswerHelper.getInstance().startTalentMessage(nearbyCardUser.getUid(), 17);
            }
        }

        @Override
        public void onMessageClick(@Nullable NearbyCardUser user) {
            // Without a decoded user there is no id to open a chat with, so the click is ignored.
            if (userInfo == null) return;
            UserRelationUtils.Companion.launchChat(userInfo.getId(), "recommand");
        }

        @Override
        public void onLikeClick(@Nullable NearbyCardUser user) {
            // Likes are forwarded only when the host is MainActivity; in any other host the click
            // does nothing.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).dispatchLike(user);
            }
        }
    };

    /**
     * Rebuilds the card from the current fields. It returns early if the binding, view or context
     * is gone, since it is called from an asynchronous conversation callback. The ninth argument
     * is true when a conversation exists or the like status is multiLike; the last argument is the
     * inverse of isTalent.
     */
    private void refreshCard() {
        if (binding == null || getView() == null || getContext() == null) {
            return;
        }
        // Clears any earlier card so that a second refresh replaces it instead of adding another.
        binding.frameLayout.removeAllViews();
        CardFactory.showCardForUserInfo(ItemFragment.this.getContext(), binding.frameLayout, userInfo, callback, false, true, false, liked, hasConversation || userInfo.getLikeStatus() == LikeStatus.multiLike, !userInfo.isTalent());
        binding.frameLayout.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Pops this fragment only when the click is not a rapid repeat, the fragment is still
     * attached, and stateSaved is false. FragmentManager rejects back-stack changes after state
     * has been saved.
     */
    public void dismiss() {
        if (!DoubleClickUtil.isDoubleClick() && isAdded() && !stateSaved) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no user JSON argument, the fragment keeps a null userInfo and shows no card; a JSON
        // string that decodes to null throws instead.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("USER_INFO_KEY"))) {
            return;
        }
        UserInfo user = GsonConverter.fromJson(getArguments().getString("USER_INFO_KEY"), UserInfo.class);
        if (user == null) {
            throw new RuntimeException("user can't be null");
        }
        userInfo = user;
        // Bundle.getBoolean returns false when a key is absent, so both flags default to false.
        liked = getArguments().getBoolean("LIKED_KEY");
        hasConversation = getArguments().getBoolean("HAS_CONV_KEY");
        videoCallSource = getArguments().getString("VIDEO_CALL_SOURCE");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_girl_recommand_item_layout, container, false);
        binding = FragGirlRecommandItemLayoutBinding.bind(view);
        // A tap on the content layout closes the fragment through onCloseClick.
        binding.contentLayout.setOnClickListener(this::onCloseClick);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without a user, no lookup runs and the card area stays as inflated.
        if (userInfo == null) return;
        ConversationHelper.getInstance().getConversationByUid(userInfo.getId(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper combinedConversationWrapper) {
                if (combinedConversationWrapper != null) {
                    // hasConversation is set only when the returned conversation's relation uid
                    // equals this user's id. A null or non-matching result keeps the value from
                    // HAS_CONV_KEY.
                    if (combinedConversationWrapper.getRelationUser().getUid() == userInfo.getId()) {
                        hasConversation = true;
                    }
                }
                refreshCard();
            }

            @Override
            public void onError(String errorMsg) {
                // A failed lookup still shows the card, using the argument's conversation flag.
                refreshCard();
            }
        });
    }
}
