/*
 * Full-screen language guide dialog with two exits. close, reached from a divider tap and from the
 * slide group's callback, logs a close event and calls dismissDialog. selectLanguage dismisses the
 * dialog, notifies the listener and logs a select event. Both ignore taps that DoubleClickUtil
 * counts as double clicks.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogDiscoverLanguageGuideBinding;

public class LanguageSettingGuideDialog extends BaseDialog {

    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return 2131558539;
    }

    private DialogDiscoverLanguageGuideBinding binding;

    private void onSelectLanguageClick(View view) {
        selectLanguage();
    }

    private void onCloseClick(View view) {
        close();
    }

    public void close() {
        if (DoubleClickUtil.isDoubleClick()) return;
        StatisticUtils.event("LANGUAGE_GUIDE_ENTER").param("action", "close").send();
        dismissDialog();
    }

    public void selectLanguage() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // With no listener set, the action button does nothing: the dialog stays open and no event
        // is logged.
        if(listener!=null){
            dismiss();
            listener.onLanguageSelected();
            StatisticUtils.event("LANGUAGE_GUIDE_ENTER").param("action", "select_language").send();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogDiscoverLanguageGuideBinding.bind(view);

        setFullScreen(true);

        // The slide group is pointed at linearLayout and given close as its callback, so that path
        // also logs a close event before dismissing.
        binding.slideGroup.setTargetView(binding.linearLayout);
        binding.slideGroup.setmListener(this::close);

        binding.actionButton.setOnClickListener(this::onSelectLanguageClick);
        binding.divider.setOnClickListener(this::onCloseClick);
    }


    public interface Listener {
        void onLanguageSelected();
    }

}
