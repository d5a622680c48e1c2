/*
 * Shows a dialog for a new friend. onViewCreated binds the layout, wires the two buttons and only
 * then fills the views, so the binding exists before populateViews reads it. The constructor
 * captures the avatar and banner URLs, the name and an optional callback. On accept the callback
 * can keep the dialog open, while decline always closes it.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.databinding.DialogNewFriendLayoutBinding;

public class NewFriendDialog extends BaseDialog {
    /**
     * Set once by the constructor and read by populateViews each time the view is created.
     */
    private String avatarUrl, bannerUrl, name;
    private final DialogSimpleCallback callback;
    private DialogNewFriendLayoutBinding binding;

    public NewFriendDialog(String avatarUrl, String bannerUrl, String name, DialogSimpleCallback callback) {
        this.avatarUrl = avatarUrl;
        this.bannerUrl = bannerUrl;
        this.name = name;

        this.callback = callback;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_new_friend_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogNewFriendLayoutBinding.bind(view);

        binding.firstTextView.setOnClickListener(this::onAcceptClick);
        binding.secondTextView.setOnClickListener(this::onDeclineClick);

        populateViews();
    }

    /**
     * Returns early while binding is null, which can only happen if this runs before onViewCreated
     * has assigned it.
     */
    private void populateViews() {
        if (binding == null) {
            return;
        }

        // Looks up the numeric string resource with name as its argument and shows the result.
        binding.thirdTextView.setText(ResourceUtil.getString(2131951759, name));

        ImageUtils.getInstance().loadImage(binding.firstCircleImageView, avatarUrl);
        ImageUtils.getInstance().loadImage(binding.secondCircleImageView, bannerUrl);

        // Progress is reset to 0 before the animation plays.
        binding.animationView.setProgress(0.f);
        binding.animationView.playAnimation();
    }

    /**
     * With no callback the dialog closes at once. Otherwise onConfirm is called with null as its
     * argument.
     */
    private void onAcceptClick(View view) {
        if (null != callback) {
            // The callback decides whether the dialog closes
            if (callback.onConfirm(null)) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * The callback, if any, is told first, and then the dialog closes whatever the callback did.
     */
    private void onDeclineClick(View view) {
        if (null != callback) {
            callback.onCancel();
        }
        dismiss();
    }
}
