/*
 * Dialog with two actions whose title and message are picked by a type code before it is shown.
 * Each button tells the listener and then dismisses through BaseDialog's checks.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.DialogBaseMatchRatingBinding;

public class BaseMatchRatingDialog extends BaseDialog {

    private DialogBaseMatchRatingBinding binding;
    private String title;
    private String message;
    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_base_match_rating;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view the base class inflated from getLayoutResId.
        binding = DialogBaseMatchRatingBinding.bind(view);
        this.setCancelableOnTouchOutside(true);
        // detailText acts as the first button and actionButton as the second.
        binding.detailText.setOnClickListener(this::onFirstButtonClick);
        binding.actionButton.setOnClickListener(this::onSecondButtonClick);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both texts must be set for either to be applied; otherwise the layout's own texts stay.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }

        binding.labelText.setText(title);
        binding.scoreText.setText(message);
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still attached. Dismiss does nothing
     * if the dialog is not marked shown.
     */
    public void fireFirstAction() {
        if (listener != null) {
            listener.onFirstAction();
        }
        dismiss();
    }

    public void fireSecondAction() {
        if (listener != null) {
            listener.onSecondAction();
        }
        dismiss();
    }

    private void onFirstButtonClick(View view) {
        fireFirstAction();
    }

    private void onSecondButtonClick(View view) {
        fireSecondAction();
    }

    /**
     * @param type reason 类型: COME_FROM_STORE; ENOUGH_VIDEO_TIME。
     */
    public void setContentByType(String type) {
        // Only texts chosen here before onViewCreated reach the view. An unknown type leaves title
        // and message as they were.
        switch (type) {
            case "COME_FROM_STORE":
                // Both texts insert the same string into their own templates.
                title = ResourceUtil.formatString(2131953012, ResourceUtil.getString(2131953328));
                message = ResourceUtil.formatString(2131953009, ResourceUtil.getString(2131953328));
                break;

            case "ENOUGH_VIDEO_TIME":
                title = ResourceUtil.getString(2131953013);
                message = ResourceUtil.getString(2131953010);
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFirstAction();

        void onSecondAction();
    }
}
