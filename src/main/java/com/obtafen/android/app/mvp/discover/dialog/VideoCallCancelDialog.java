/*
 * Exit dialog for cancelling a video call, with its own button texts and a title formatted with a
 * nickname passed in through fragment arguments.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.util.ResourceUtil;

public class VideoCallCancelDialog extends ExitMatchDialog {
    /**
     * Stores the nickname under "param_name", the key onViewCreated reads back; a dialog built
     * without this factory has no arguments, so getArguments() returns null there.
     */
    public static VideoCallCancelDialog newInstance(String collectNickname) {
        Bundle args = new Bundle();
        args.putString("param_name",collectNickname);
        VideoCallCancelDialog fragment = new VideoCallCancelDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmButton.setText(2131952883);
        cancelButton.setText(2131952884);

        String nickName=getArguments().getString("param_name");
        titleView.setText(ResourceUtil.getString(2131952264,nickName));
    }
}
