/*
 * Shows another user's card: bind fills the avatar, an optional frame badge, name, age, the text
 * from getCountryOrCity and the image from getCountryFlag, and decides whether the confirm image
 * is shown. A tap on that image passes a double-click guard and then reaches the Listener's
 * onConfirm.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.databinding.ViewStageSixUserBinding;

public class StageSixUserView implements BaseDiscoverView {

    private final ViewStageSixUserBinding binding;
    private View rootView;
    private Listener listener;

    public interface Listener {
        void onConfirm();
    }

    public StageSixUserView(View view) {
        rootView = view;
        binding = ViewStageSixUserBinding.bind(view);

        binding.mirrorImage.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        onConfirm();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    public void onConfirm() {
        // A tap that DoubleClickUtil reports as a double click is dropped before it reaches the
        // listener.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(RelationUser user, boolean needConfirmBtn) {
        // A null user leaves the view exactly as it was, including its visibility.
        if (user == null) {
            return;
        }

        UserAvatarDecorator avatarDecorator = user.getUserAvatarDecorator();
        // The badge shows only when the user has a decorator with a non-empty frame URL; otherwise
        // it is hidden, so a frame from an earlier bind does not stay on screen.
        if (avatarDecorator == null || TextUtils.isEmpty(user.getUserAvatarDecorator().getFrameUrl())) {
            binding.badgeImage.setVisibility(View.GONE);
        } else {
            ImageUtils.getInstance()
                    .load(binding.badgeImage, user.getUserAvatarDecorator().getFrameUrl());
            binding.badgeImage.setVisibility(View.VISIBLE);
        }

        ImageUtils.getInstance()
                .load(binding.avatarImage, user.getMiniAvatar());
        binding.nameText.setText(user.getAvailableName());
        // The age gets a leading comma and space, so for age 25 the count text reads ", 25" next
        // to the name.
        binding.countText.setText(", " + user.getAge());
        binding.genderImage.setBackgroundResource(user.getGenderIconSelected());
        // The text arrives through a callback, possibly after bind returns, and is written to
        // bioText whenever it is fetched.
        user.getCountryOrCity(new BaseGetObjectCallback.SimpleCallback<String>() {
            @Override
            public void onFetched(String s) {
                if (binding == null) {
                    return;
                }
                binding.bioText.setText(s);
            }
        });
        binding.verifiedImage.setBackgroundResource(user.getCountryFlag());
        // needConfirmBtn decides whether the confirm image is shown; the end margin below is
        // applied either way.
        binding.mirrorImage.setVisibility(needConfirmBtn ? View.VISIBLE : View.GONE);

        // The cast requires the image's parent to use RelativeLayout params; the margin is set to
        // 68dp converted to pixels by DensityUtil, changing the params object in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.mirrorImage.getLayoutParams();
        params.setMarginEnd(DensityUtil.dpToPx(68.0f));

        // The root is shown only after every field has been filled.
        rootView.setVisibility(View.VISIBLE);
    }
}
