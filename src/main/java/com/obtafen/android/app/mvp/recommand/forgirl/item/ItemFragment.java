/*
 * Shows one recommended user's preview card with a close button and pops itself off the parent
 * back stack when the user leaves it. onCreate reads the user and flags from the arguments, and
 * onViewCreated looks up an existing conversation before binding the card. Card callbacks open the
 * profile, start a chat, or open a report-and-block dialog whose results post WallItemReportEvent
 * for the user's id. popSelf is the single exit path, called from the close button, from panel
 * changes and from report or block dialogs.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.event.WallItemReportEvent;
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
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.databinding.FragGirlRecommandItemLayoutBinding;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemFragment extends BaseFragment {
    private static final Logger logger = LoggerFactory.getLogger("ItemFragment");
    /**
     * Parsed from the USER_INFO_KEY argument and null when that argument is missing or empty;
     * bindCard and the dialog listeners read it without a null check.
     */
    private UserInfo userInfo;
    private boolean liked;
    /**
     * Starts from the HAS_CONV_KEY argument and can only be switched to true by the conversation
     * lookup.
     */
    private boolean hasConversation;
    private String videoCallSource;
    private FragGirlRecommandItemLayoutBinding binding;

    /**
     * The dialog listeners inside check isAdded first, because they can fire after this fragment
     * has left its manager, and getChildFragmentManager or popSelf would then act on a detached
     * fragment.
     */
    private PreviewCardViewHolder.PreviewCardCallbackAdapter previewCallback = new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
        @Override
        public void onUserClick(NearbyCardUser nearbyCardUser) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openUserProfile(nearbyCardUser);
            }
        }

        @Override
        public void onDetailClick(NearbyCardUser nearbyCardUser) {
            // 显示举报拉黑浮层
            BaseReportAndBlockDialog dialog = CardFactory.getInstance().getReportAndBlockDialog();

            // Built for Type.recommend; it is shown only through the container dialog below, not
            // on its own.
            BaseIMReportDialog child1 = CardFactory.getInstance().getImReportDialog(false, Type.recommend, nearbyCardUser.getUid(), nearbyCardUser);
            child1.setListener(new BaseIMReportDialog.SimpleListener() {

                @Override
                public void onDismissed() {
                    if (!isAdded()) return;

                    // Dismissing the report dialog also closes this item.
                    popSelf();
                }

                @Override
                public void onReportResult(Item item, boolean isReport, boolean isBlocked) {
                    super.onReportResult(item, isReport, isBlocked);
                    if (!isAdded()) return;

                    if (isReport) {
                        // A report that also blocked the user posts the event, keyed by userInfo's
                        // id rather than the card user's uid; a report without a block shows only
                        // the success dialog.
                        if (isBlocked) {
                            EventBus.getDefault().post(new WallItemReportEvent(userInfo.getId()));
                        }
                        CardFactory.getInstance().getBlockSuccessDialog().showDialog(getChildFragmentManager());
                    }
                }
            });

            // The block dialog is tagged with the "profile" source.
            BaseBlockDialog child2 = CardFactory.getInstance().getBlockDialog(nearbyCardUser.getUid(), "profile", nearbyCardUser);
            child2.setListener2(new BaseBlockDialog.SimpleListener() {
                @Override
                public void onBlockResult(boolean isBlocked, String source) {
                    super.onBlockResult(isBlocked, source);
                    if (!isAdded()) return;

                    if (isBlocked) {
                        CardFactory.getInstance().getBlockSuccessDialog().showDialog(getChildFragmentManager());
                        EventBus.getDefault().post(new WallItemReportEvent(userInfo.getId()));
                    }
                }

                @Override
                public void onDestroyView() {
                    super.onDestroyView();
                    if (!isAdded()) return;


                    // Once the block dialog's view is destroyed, this item closes as well.
                    popSelf();
                }
            });
            // Both child dialogs must be attached before showDialog, since the container only
            // knows them through these setters.
            dialog.setImReportEnabled(true);
            dialog.setImReportDialog(child1);
            dialog.setBlockDialog(child2);
            dialog.showDialog(getChildFragmentManager());
        }

        @Override
        public void onMessageClick(NearbyCardUser nearbyCardUser) {
            if (userInfo == null) {
                return;
            }
            UserRelationUtils.Companion.launchChat(userInfo.getId(), "recommand");
        }

        @Override
        public void onPanelChanged(boolean isLiked, NearbyCardUser nearbyCardUser) {
            // Pops first, then sends the talent message only for a card user flagged as a PC girl.
            popSelf();
            if (nearbyCardUser != null && nearbyCardUser.getIsPcGirl()) {
                VideoAnswerHelper.getInstance().startTalentMessage(nearbyCardUser.getUid(), 17);
            }
        }
    };

    private void onCloseClicked(View view) {
        popSelf();
    }

    /**
     * Clears the container before each bind so rebinding doesn't stack cards. The conversation
     * flag passed on is true if a conversation exists or the like status is multiLike. It does
     * nothing once the view binding is gone, for example when a lookup callback arrives after the
     * view was torn down.
     */
    private void bindCard() {
        if (binding == null)
            return;
        binding.cardContainer.removeAllViews();
        CardFactory.showCardForUserInfo(getContext(), binding.cardContainer, userInfo,
                previewCallback, false, true, false, liked, hasConversation || userInfo.getLikeStatus() == LikeStatus.multiLike, !userInfo.isTalent());
        binding.cardContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a non-empty USER_INFO_KEY every field keeps its default (null or false), and
        // onViewCreated then skips binding.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("USER_INFO_KEY"))) {
            UserInfo userInfo = GsonConverter.fromJson(getArguments().getString("USER_INFO_KEY"), UserInfo.class);
            if (userInfo == null) {
                // JSON that parses to null is treated as fatal instead of showing an empty card.
                throw new RuntimeException("user can't be null");
            }
            this.userInfo = userInfo;
            // Bundle.getBoolean returns false for a missing key.
            this.liked = getArguments().getBoolean("LIKED_KEY");
            this.hasConversation = getArguments().getBoolean("HAS_CONV_KEY");
            this.videoCallSource = getArguments().getString("VIDEO_CALL_SOURCE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_girl_recommand_item_layout, container, false);

        binding = FragGirlRecommandItemLayoutBinding.bind(view);

        binding.closeButton.setOnClickListener(this::onCloseClicked);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The card is bound only after the conversation lookup finishes, on success or on error,
        // so hasConversation is settled before the first bind.
        // userInfo stays null when the arguments carry no USER_INFO_KEY.
        if (userInfo == null) {
            return;
        }
        ConversationHelper.getInstance().getConversationByUid(userInfo.getId(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(final CombinedConversationWrapper data) {
                // Only a conversation whose relation user matches this user sets the flag; a null
                // or non-matching result leaves the value that came from the arguments.
                if (data != null && data.getRelationUser().getUid() == userInfo.getId()) {
                    hasConversation = true;
                }
                bindCard();
            }

            @Override
            public void onError(String err) {
                bindCard();
            }
        });
    }

    /**
     * Skips the pop for a call in quick succession (as judged by DoubleClickUtil), or when the
     * fragment is detached or already being removed. This keeps overlapping triggers, such as a
     * dialog dismissal followed by its view's destruction, from popping further entries. Otherwise
     * it pops the newest entry of the parent manager's back stack.
     */
    public void popSelf() {
        if (DoubleClickUtil.isFastClick() || !isAdded() || isRemoving()) {
            return;
        }

        getParentFragmentManager().popBackStack();
    }
}
