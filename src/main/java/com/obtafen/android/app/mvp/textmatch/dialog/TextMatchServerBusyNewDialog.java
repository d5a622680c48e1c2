/*
 * Runs a dialog shown after a text match request fails, offering close, retry or a change action.
 * onViewCreated pauses the presenter and picks one of two title and description pairs by comparing
 * the current user's gender with the option's gender. Each click sends a
 * "TEXT_MATCH_REQUEST_TIME_OUT_PAGE" event with its action, forwards to the Listener and
 * dismisses. onDestroyView resumes the presenter. setPresenterAndOption must be called before the
 * view is created, or no click handlers are attached.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogTextmatchServerBusyNewBinding;

import java.util.Map;

public class TextMatchServerBusyNewDialog extends BaseDialog {

    private TextMatchContract.Presenter presenter;
    private TextMatchOption option;
    private DialogTextmatchServerBusyNewBinding binding;
    private String gender;
    private Listener listener;

    public TextMatchServerBusyNewDialog() {
        // Starts empty so the field is non-null before onViewCreated or onChangeClick overwrite it
        // from the option.
        gender = "";
    }

    /**
     * Both values are read in onViewCreated; if either is null there, the dialog keeps its layout
     * defaults and wires no buttons.
     */
    public void setPresenterAndOption(TextMatchContract.Presenter presenter, TextMatchOption option){
        this.presenter = presenter;
        this.option = option;
    }

    public void onCloseClick(View view){
        // A second tap within the double-click window is dropped, so the event is not sent twice.
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        if (presenter != null) {
            Map<String, String> params = presenter.getStatisticsParams();
            params.put("action", "close".toString());
            params.put("type", "true".toString());
            StatisticUtils.event("TEXT_MATCH_REQUEST_TIME_OUT_PAGE").params(params).send();
            // Dismissal depends on a presenter; without one the tap does nothing.
            dismissDialog();
        }
    }

    public void onRetryClick(View view){
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        // While the presenter is already matching, or with no listener, retry is ignored and the
        // dialog stays open.
        if (presenter != null && !presenter.isMatching() && listener != null) {
            Map<String, String> params = presenter.getStatisticsParams();
            params.put("action", "retry".toString());
            params.put("type", "true".toString());
            StatisticUtils.event("TEXT_MATCH_REQUEST_TIME_OUT_PAGE").params(params).send();
            // The listener is called before dismissal, so it runs while the dialog is still
            // attached.
            listener.onRetry();
            dismissDialog();
        }
    }

    public void onChangeClick(View view){
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        if (presenter != null && !presenter.isMatching()) {
            if (listener != null) {
                // Without a user or option the dialog stays open and no event is sent.
                if (presenter.getCurrentUser() == null || option == null) {
                    return;
                }
                gender = option.getGender();
                Map<String, String> params = presenter.getStatisticsParams();
                params.put("type", "true".toString());
                // Same test as in onViewCreated, so the action matches the title shown: user "F"
                // with option "F" gives change_filter, while a user with an empty gender always
                // gives try_rvc.
                if (presenter.getCurrentUser().getGender().equals(gender) && !presenter.getCurrentUser().getGender().equals("")){
                    // user's gender same as option gender
                    params.put("action", "change_filter".toString());
                    listener.onChangeFilter();
                }else {
                    // direct to rvc
                    params.put("action", "try_rvc".toString());
                    listener.onTryRvc();
                }
                // Sent after the callback, with the action chosen by the branch above.
                StatisticUtils.event("TEXT_MATCH_REQUEST_TIME_OUT_PAGE").params(params).send();
                dismissDialog();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView(){
        // Resumes whenever a presenter is set, which balances the pause in onViewCreated, and does
        // so before the view is torn down.
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_textmatch_server_busy_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextmatchServerBusyNewBinding.bind(view);
        // An early return here skips presenter.pause and leaves all three views without click
        // handlers.
        if (presenter == null || option == null || presenter.getCurrentUser() == null) {
            return;
        }
        presenter.pause();
        gender = option.getGender();
        if (presenter.getCurrentUser().getGender().equals(gender) && !presenter.getCurrentUser().getGender().equals("")){
            binding.descriptionText.setText(ResourceUtil.getString(R.string.server_problem_choose_again_text2));
            binding.titleText.setText(R.string.change_option);
        }else {
            binding.descriptionText.setText(ResourceUtil.getString(R.string.server_problem_choose_again_text3));
            binding.titleText.setText(R.string.general_change001);
        }
        // Action text maps to retry, action button to the gender-dependent change, and the avatar
        // image to close.
        binding.actionTextView.setOnClickListener(this::onRetryClick);
        binding.actionButton.setOnClickListener(this::onChangeClick);
        binding.avatarImage.setOnClickListener(this::onCloseClick);
    }

    public interface Listener {
        void onRetry();

        void onTryRvc();

        void onChangeFilter();
    }
}
