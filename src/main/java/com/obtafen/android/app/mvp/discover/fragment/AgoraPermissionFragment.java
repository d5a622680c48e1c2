/*
 * Shows the camera and microphone permission prompts for the discover screen and forwards taps to
 * a listener, which does the actual permission request. The listener is found in onAttach, from
 * the parent fragment first and the host context second. Every refresh reads the current grant
 * state from PermissionUtil, and onResume runs all three refreshes so the views match any change
 * made while the fragment was paused. The refresh methods return early until onCreateView has
 * bound the layout.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.FragDiscoverPermissionBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgoraPermissionFragment extends AbstractDiscoverSubFragment {
    private final static Logger logger = LoggerFactory.getLogger(AgoraPermissionFragment.class);
    private FragDiscoverPermissionBinding binding;

    /**
     * Null when neither the parent fragment nor the context implements Listener; the request
     * methods then do nothing.
     */
    private Listener listener;

    private void onCameraClicked(View v) {
        requestCameraPermission();
    }

    private void onMicClicked(View view) {
        requestMicPermission();
    }

    public interface Listener {
        void onMicRequest();

        void onCameraRequest();
    }

    // region override methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins when both it and the context implement Listener.
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onShow() {
    }

    // endregion

    // region permission callbacks

    public void updateCameraState() {
        if (binding == null) {
            return;
        }
        boolean granted = PermissionUtil.isCameraGranted();
        logger.debug("onCameraPermissionChanged granted={}", granted);
        // Granted hides the tappable descriptionText and shows titleText; denied does the reverse,
        // so the user can tap the description to ask again.
        if (binding.descriptionText != null) {
            binding.descriptionText.setVisibility(granted ? View.GONE : View.VISIBLE);
        }
        if (binding.titleText != null) {
            binding.titleText.setVisibility(granted ? View.VISIBLE : View.GONE);
        }
    }


    // endregion

    // region request permission actions

    public void requestCameraPermission() {
        // Delegates to the listener; nothing is requested here if no listener was found.
        if (listener != null) {
            listener.onCameraRequest();
        }
    }

    public void requestMicPermission() {
        if (listener != null) {
            listener.onMicRequest();
        }
    }

    // endregion

    // region UI

    public void updatePermissionText() {
        if (binding == null) {
            return;
        }
        boolean cameraPermission = PermissionUtil.isCameraGranted();
        boolean recordPermission = PermissionUtil.isRecordAudioGranted();
        // When both permissions are granted none of these branches runs, and allowText keeps
        // whatever it last held.
        if (!cameraPermission && !recordPermission) {
            binding.allowText.setText(ResourceUtil.getString(R.string.permission_allow_camera_record_audio));
        }
        if (!cameraPermission && recordPermission) {
            binding.allowText.setText(ResourceUtil.getString(R.string.permission_allow_camera_record_audio));
        }
        if (cameraPermission && !recordPermission) {
            binding.allowText.setText(ResourceUtil.getString(R.string.permission_allow_camera_record_audio));
        }
    }

    public void updateAudioState() {
        if (binding == null) {
            return;
        }
        boolean granted = PermissionUtil.isRecordAudioGranted();
        logger.debug("onRecordAudioPermissionChanged granted={}", granted);
        // Same pattern as the camera state: detailText is the tappable prompt shown while
        // recording audio is denied, and denyText is the view shown once it is granted.
        if (binding.detailText != null) {
            binding.detailText.setVisibility(granted ? View.GONE : View.VISIBLE);
        }
        if (binding.denyText != null) {
            binding.denyText.setVisibility(granted ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_discover_permission, container, false);
        binding = FragDiscoverPermissionBinding.bind(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCameraState();
        updateAudioState();
        updatePermissionText();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the prompts shown while a permission is missing are clickable: descriptionText asks
        // for the camera, detailText for the microphone.
        binding.descriptionText.setOnClickListener(this::onCameraClicked);
        binding.detailText.setOnClickListener(this::onMicClicked);
    }

    // endregion

}
