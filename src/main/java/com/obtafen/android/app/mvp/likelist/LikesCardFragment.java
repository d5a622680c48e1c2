/*
 * Shows one liked user as a full card inside the fragment's frame, built from a JSON-encoded
 * UserInfo passed in the arguments. onCreate decodes the user and its multi-like flag,
 * onCreateView binds the layout, and onViewCreated renders the card through CardFactory and makes
 * taps on the content area close it. The card callback forwards likes to the hosting LikesActivity
 * and opens a report-and-block dialog whose results can remove the user from the host's list.
 * Every closing path ends in goBack, which pops the parent fragment manager's back stack.
 */
package com.obtafen.android.app.mvp.likelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.databinding.FragGirlRecommandItemLayoutBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * card fragment for likes
 */
public class LikesCardFragment extends BaseFragment {

    private static final Logger logger = LoggerFactory.getLogger("LikesCardFragment");

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only valid between those two
     * calls.
     */
    private FragGirlRecommandItemLayoutBinding binding;

    /**
     * Stays null when the arguments lack a non-empty USER_INFO_KEY string.
     */
    private UserInfo userInfo;

    /**
     * True when the decoded user's like status equals LikeStatus.multiLike; passed to CardFactory
     * as one of its display flags.
     */
    private boolean multiLike;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty JSON string is decoded; a missing or empty key leaves userInfo and
        // multiLike at their defaults instead of failing.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("USER_INFO_KEY"))) {
            UserInfo user = GsonConverter.fromJson(getArguments().getString("USER_INFO_KEY"), UserInfo.class);
            // A payload that is present but decodes to null crashes the fragment rather than
            // showing an empty card.
            if (user == null) {
                throw new RuntimeException("user can't be null");
            }
            userInfo = user;
            // equals is called on the constant, so a null like status yields false.
            multiLike = LikeStatus.multiLike.equals(user.getLikeStatus());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = inflater.inflate(R.layout.frag_girl_recommand_item_layout, container, false);
        binding = FragGirlRecommandItemLayoutBinding.bind(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        renderCard();

        binding.contentLayout.setOnClickListener(this::onCardClick);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the old view tree after its view is
        // destroyed.
        binding = null;
    }


    private void renderCard() {
        // Clearing the frame first keeps a re-render from stacking a second card over the first.
        binding.frameLayout.removeAllViews();
        // The booleans are positional options of showCardForUserInfo; multiLike goes in as the
        // eighth argument.
        CardFactory.showCardForUserInfo(getContext(), binding.frameLayout, userInfo, cardCallback, true, true, false, multiLike, false, false);
        binding.frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only three hooks are overridden; the others keep the adapter's default behaviour.
     */
    private PreviewCardViewHolder.PreviewCardCallbackAdapter cardCallback = new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
        // Likes the fragment's own userInfo, not the NearbyCardUser the card passes in; the host
        // must be a LikesActivity or the cast fails.
        @Override
        public void onLikeClick(NearbyCardUser nearbyCardUser) {
            ((LikesActivity) getActivity()).onLikeUser(userInfo);
        }

        // Any panel change, with or without profile, closes the card.
        @Override
        public void onPanelChanged(boolean withProfile, NearbyCardUser user) {
            goBack();
        }

        // The report dialog and block dialog are each given listeners first, then attached to the
        // combined dialog, which is shown as a child of this fragment.
        @Override
        public void onDetailClick(NearbyCardUser user) {

            //举报
            BaseIMReportDialog reportDialog = CardFactory.getInstance().getImReportDialog(false, Type.like_wall, user.getUid(), user);
            reportDialog.setListener(new BaseIMReportDialog.SimpleListener() {
                @Override
                public void onDismissed() {
                    // Dialog callbacks can arrive after the fragment is detached, so each one
                    // checks isAdded before touching the activity or fragment manager.
                    if (!isAdded()) {
                        return;
                    }
                    goBack();
                }

                @Override
                public void onReportResult(Item item, boolean unmatched, boolean rePreMatch) {
                    super.onReportResult(item, unmatched, rePreMatch);
                    if (!isAdded()) {
                        return;
                    }
                    // The user is removed from the host's list only when rePreMatch is set; the
                    // success dialog is shown in either case.
                    if (rePreMatch) {
                        ((LikesActivity) getActivity()).onItemRemoved(userInfo);
                    }
                    CardFactory.getInstance().getBlockSuccessDialog().showDialog(getChildFragmentManager());
                }
            });


            BaseReportAndBlockDialog reportAndBlockDialog = CardFactory.getInstance().getReportAndBlockDialog();

            // "profile" is passed as the block source.
            BaseBlockDialog blockDialog = CardFactory.getInstance().getBlockDialog(user.getUid(), "profile", user);
            blockDialog.setListener2(new BaseBlockDialog.SimpleListener() {
                @Override
                public void onBlockResult(boolean blocked, String source) {
                    super.onBlockResult(blocked, source);
                    if (!isAdded()) {
                        return;
                    }
                    // When blocked is false the list is left unchanged and no dialog is shown.
                    if (blocked) {
                        CardFactory.getInstance().getBlockSuccessDialog().showDialog(getChildFragmentManager());
                        ((LikesActivity) getActivity()).onItemRemoved(userInfo);
                    }
                }

                // Closing the block dialog's view also closes the card, as dismissing the report
                // dialog does.
                @Override
                public void onDestroyView() {
                    super.onDestroyView();
                    if (!isAdded()) {
                        return;
                    }
                    goBack();
                }
            });

            // Report entry is enabled and both sub-dialogs attached before the wrapper is shown.
            reportAndBlockDialog.setImReportEnabled(true);
            reportAndBlockDialog.setBlockDialog(blockDialog);
            reportAndBlockDialog.setImReportDialog(reportDialog);
            reportAndBlockDialog.showDialog(getChildFragmentManager());
        }
    };

    private void onCardClick(View view) {
        goBack();
    }

    /**
     * Guards run in order: a double click, a detached fragment, or one already being removed each
     * return without popping the back stack.
     */
    public void goBack() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (isRemoving()) {
            return;
        }

        // Pops the top entry of the parent fragment manager, not the child manager that hosts the
        // dialogs.
        getParentFragmentManager().popBackStack();
    }
}
