/*
 * Shows an incoming text match so the user can accept or close it. The caller passes the match and
 * the current user through setMatchData before the view is created. onViewCreated then binds the
 * match's first user: name, age, gender styling, location, avatar frame and profile tags. While
 * binding, it logs a received event. Accepting looks up an existing conversation for that user and
 * opens chat, falling back to opening chat from the match user. Both accept and close log a
 * notification event with the chosen action, and back presses and outside taps are blocked, so one
 * of these buttons is the way out.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MatchCommonParamHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.mvp.chatmessage.adapter.TextMatchProfileTagAdapter;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.Itemdecoration.FlexboxLayoutManagerDecoration;
import com.obtafen.android.databinding.DialogReceivedTextMatchBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceivedTextMatchDialog extends BaseDialog {

    private DialogReceivedTextMatchBinding binding;

    /**
     * Supplied by setMatchData; if it is null, bindMatch binds nothing and matchUser stays null,
     * which makes accept() a no-op.
     */
    private OldMatch match;

    /**
     * Taken from the match room's first user in bindMatch; accept() depends on it being set there.
     */
    private OldMatchUser matchUser;

    /**
     * May be null; it then only affects the city-versus-country choice and the parameters built
     * for the received event.
     */
    private OldUser currentUser;

    private void bindMatch(OldMatch match) {
        if (match == null || binding == null) {
            return;
        }
        // The chain assumes a match room and a first user wrapper are present; the checks above
        // cover only match and binding.
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        String name = matchUser.getAvailableName();
        binding.firstTextView.setText(name);

        // Converting the age to a String matters, because TextView.setText(int) would treat the
        // number as a resource id.
        String age = String.valueOf(matchUser.getAge());
        binding.secondTextView.setText(age);

        // Only the exact value "M" gets the male icon and color; any other gender value, including
        // null, gets the female styling.
        if ("M".equals(matchUser.getGender())) {
            // 男
            binding.autoMirrorImageView.setImageResource(2131231556);
            binding.linearLayout.setBackgroundColor(ResourceUtil.getColor(2131099731));
        } else {
            // 女
            binding.autoMirrorImageView.setImageResource(2131231555);
            binding.linearLayout.setBackgroundColor(ResourceUtil.getColor(2131100524));
        }

        bindProfileTags(matchUser);

        String country = matchUser.getCountry();
        String city = matchUser.getCity();
        // The city replaces the country only when both users report the same non-empty country and
        // the match has a city. For example, same country with a city set shows the city, while a
        // different country shows the country name.
        if (!TextUtils.isEmpty(country) && currentUser != null && country.equals(currentUser.getCountry()) && !TextUtils.isEmpty(city)) {
            country = city;
        }

        binding.thirdTextView.setText(country);
        binding.thirdImageView.setImageResource(matchUser.getCountryFlag());

        // The received event is sent only after the text-match options arrive and the activity is
        // still valid; the match parameters are built from the stored current user and extended
        // with the conversation id.
        NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
            @Override
            public void onFetched(TextMatchOption response) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                Map<String, Object> paramsMap = MatchCommonParamHelper.buildMatchParams(currentUser, response, match);
                if (match != null) {
                    paramsMap.put("convo_id", match.getConvoId());
                }
                StatisticUtils.createEvent("TEXT_MATCH_RECEIVED")
                        .addParams(paramsMap)
                        .logEvent();
            }

            @Override
            public void onError(String msg) {

            }
        });

        // The frame overlay is shown only when the user has a decorator with a non-empty frame
        // url; otherwise it is removed from the layout with GONE.
        if (matchUser.getUserAvatarDecorator() == null || TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
            binding.firstImageView.setVisibility(View.GONE);
        } else {
            ImageUtils.getInstance().loadImage(binding.firstImageView, matchUser.getUserAvatarDecorator().getFrameUrl());
            binding.firstImageView.setVisibility(View.VISIBLE);
        }

        // The avatar load is tied to the application context, so it does not follow the dialog's
        // lifecycle.
        Glide.with(CCApplication.getInstance()).load(matchUser.getAvatar()).into(binding.circleImageView);


    }

    /**
     * A new layout manager and spacing decoration are added on each call, so this is meant to run
     * once per created view. Tag ids come from the match user. The full tag list is fetched and
     * filtered to ids the user has, in fetched order. For example, ids a and c against a fetched
     * a, b, c show a and c.
     */
    private void bindProfileTags(OldMatchUser matchUser) {
        binding.recycleView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        binding.recycleView.addItemDecoration(new FlexboxLayoutManagerDecoration(DensityUtil.dpToPx(4.0F)));
        TextMatchProfileTagAdapter adapter = new TextMatchProfileTagAdapter();
        binding.recycleView.setAdapter(adapter);
        List<String> profileTagIds = matchUser.getProfileTags();
        if (profileTagIds == null || profileTagIds.isEmpty()) {
            binding.recycleView.setVisibility(View.GONE);
            return;
        }
        AccountInfoHelper.getInstance().getProfileTags(new BaseGetObjectCallback<List<ProfileTag>>() {
            @Override
            public void onFetched(List<ProfileTag> response) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                // Both values are always non-null here; together with the empty checks below, the
                // list is hidden whenever no tag survives the filter.
                if (adapter != null && binding != null) {
                    if (response == null || response.isEmpty()) {
                        binding.recycleView.setVisibility(View.GONE);
                        return;
                    }

                    List<ProfileTag> showTags = new ArrayList<>();
                    for (ProfileTag tag : response) {
                        if (profileTagIds.contains(tag.getId())) {
                            showTags.add(tag);
                        }
                    }

                    if (showTags.isEmpty()) {
                        binding.recycleView.setVisibility(View.GONE);
                    } else {
                        adapter.setTags(showTags);
                        binding.recycleView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                // On a fetch failure the tag area is hidden rather than left empty.
                binding.recycleView.setVisibility(View.GONE);
            }
        });

    }

    private void onAcceptClick(View v) {
        accept();
    }

    private void onCloseClick(View v) {
        close();
    }

    /**
     * Unlike bindMatch, this fetches the current user fresh instead of using the field. It then
     * fetches the text-match options and logs TEXT_MATCH_NOTIFICATION with the given action.
     * Login-required and error outcomes log nothing.
     */
    private void trackNotification(OldMatch match, String action) {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser currentUser) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                    @Override
                    public void onFetched(TextMatchOption response) {
                        Map<String, Object> paramsMap = MatchCommonParamHelper.buildMatchParams(currentUser, response, match);
                        paramsMap.put("action", action);
                        StatisticUtils.createEvent("TEXT_MATCH_NOTIFICATION")
                                .addParams(paramsMap)
                                .logEvent();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }

            @Override
            public void onNeedLogin() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Must be called before the dialog's view is created, because onViewCreated binds `match`
     * right away.
     */
    public void setMatchData(OldMatch match, OldUser currentUser) {
        this.match = match;
        this.currentUser = currentUser;
    }

    /**
     * Ignored on a fast double click or when no user was bound. The user's origin is marked as
     * text before any chat is opened. The conversation lookup then decides between opening an
     * existing conversation with its menu and opening a chat from the match; the dialog is
     * dismissed in both cases.
     */
    public void accept() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (matchUser == null) {
            return;
        }

        matchUser.setOrigin("text");

        trackNotification(match, "accept");
        ConversationHelper.getInstance().fetchConversationByUid(matchUser.getUid(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper response) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                ActivityUtil.openChatMessageWithMenu(getActivity(), response, false, "");
                dismiss();
            }

            @Override
            public void onError(String msg) {
                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }
                // The fallback resolves the user through the same chain as bindMatch, so it is the
                // object whose origin was just set.
                ActivityUtil.openChatMessageWithMatch(getActivity(), match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser());
                dismiss();
            }
        });

    }

    /**
     * Logs the close action and then dismisses; the log fetch continues after the dialog is gone.
     */
    public void close() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        trackNotification(match, "close");
        dismiss();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A zero dim leaves whatever is behind the dialog fully visible; the window animation
            // is set on the same attributes.
            dialog.getWindow().setDimAmount(0.0F); // 设置背景透明度
            // 过渡动画
            dialog.getWindow().getAttributes().windowAnimations = 2132017473;
        }

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogReceivedTextMatchBinding.bind(view);
        // Blocking back presses and outside taps means the dialog closes only through accept or
        // close, and both of them log the user's action.
        setBackBlocked(true);
        setCancelableOnTouchOutside(false);
        // Binding runs before the listeners are attached, so matchUser is already set by the time
        // accept() can be triggered.
        bindMatch(match);

        // The attention animation starts as soon as the match has been bound.
        binding.animationView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), 2130772047);
        binding.animationView.startAnimation(animation);

        binding.btnTextView.setOnClickListener(this::onAcceptClick);
        binding.secondImageView.setOnClickListener(this::onCloseClick);

    }

    @Override
    protected int getLayoutResId() {
        return 2131558560;
    }
}
