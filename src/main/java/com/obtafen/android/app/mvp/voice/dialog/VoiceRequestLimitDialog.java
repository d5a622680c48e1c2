/*
 * Request-limit dialog for voice matching that pauses the presenter while it shows and calls
 * resumeMatch when its view is destroyed. onViewCreated sets the description and then applies
 * SpannableUtil's spans to it. setPresenter must be called before the view is created, since both
 * hooks use presenter.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.widget.dialog.RequestLimitDialog;

public class VoiceRequestLimitDialog extends RequestLimitDialog {
    private VoiceContract.Presenter presenter;

    public void setPresenter(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // resumeMatch runs before the base class tears the view down.
        presenter.resumeMatch();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDesText.setText(ResourceUtil.getString(R.string.match_request_desc));
        SpannableUtil.applySpan(mDesText);

        // The presenter is paused while this dialog shows and is resumed through resumeMatch
        // when it closes.
        presenter.pause();
    }
}
