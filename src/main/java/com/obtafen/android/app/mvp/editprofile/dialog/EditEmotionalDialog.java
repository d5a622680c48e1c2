/*
 * Builds a dialog with two tappable status options and reports the chosen code. onCreateView binds
 * the view returned by BaseDialog, and onViewCreated rebuilds the option rows inside llContent. A
 * tap dismisses the dialog and then hands EMOTIONAL_SINGLE or EMOTIONAL_IN_RELATIONSHIP to the
 * listener. onDestroyView drops the binding.
 */
package com.obtafen.android.app.mvp.editprofile.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogEditEmotionalBinding;

/**
 * Lets the user pick an emotional status: 1 single, 2 in a relationship. The pick goes to the
 * listener and closes the dialog.
 */
public class EditEmotionalDialog extends BaseDialog {

    /**
     * These are the codes passed to onEmotionalSelected, and listeners compare against these
     * constants.
     */
    public static final int EMOTIONAL_SINGLE = 1;
    public static final int EMOTIONAL_IN_RELATIONSHIP = 2;

    public interface Listener {
        void onEmotionalSelected(int emotionalCode);
    }

    private DialogEditEmotionalBinding binding;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_emotional;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogEditEmotionalBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelableOnTouchOutside(true);
        binding.llContent.setOrientation(LinearLayout.VERTICAL);
        // Clearing first leaves exactly the two options added below, in this order, whatever the
        // layout or an earlier view creation put into llContent.
        binding.llContent.removeAllViews();
        addOption(R.string.emotional_state_single, EMOTIONAL_SINGLE);
        addOption(R.string.emotional_state_in_relationship, EMOTIONAL_IN_RELATIONSHIP);
    }

    private void addOption(int textRes, int emotionalCode) {
        TextView option = new TextView(requireContext());
        option.setText(textRes);
        // The padding is 16 dp on every side, converted to pixels so the touch area keeps its size
        // across screen densities.
        int padding = DensityUtil.dpToPx(16);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(v -> onOptionClick(emotionalCode));
        binding.llContent.addView(option, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * dismissDialog is called before the listener runs. A tap that DoubleClickUtil rejects neither
     * closes the dialog nor reports a code.
     */
    private void onOptionClick(int emotionalCode) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        dismissDialog();
        if (listener != null) {
            listener.onEmotionalSelected(emotionalCode);
        }
    }

    @Override
    public void onDestroyView() {
        // The binding holds the views, so it is cleared when the view is destroyed. The next
        // onCreateView sets it again.
        binding = null;
        super.onDestroyView();
    }
}
