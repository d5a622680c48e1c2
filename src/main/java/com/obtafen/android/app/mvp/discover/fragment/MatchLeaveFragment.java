/*
 * Shows the same join-failed layout as the failed fragment and hides itself 1000 ms after the view
 * is created, using a Handler made in onCreateView. onDestroyView clears any pending hide, so it
 * assumes onCreateView ran first.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.FragDiscoverMatchJoinFailedBinding;

public class MatchLeaveFragment extends AbstractDiscoverSubFragment {
    private FragDiscoverMatchJoinFailedBinding binding;
    private Handler handler;
    /**
     * Calls hide without the bound-view check that the failed fragment's runnable makes.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    public void onShow() {
        dismissRunnable = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_discover_match_join_failed, container, false);
        binding = FragDiscoverMatchJoinFailedBinding.bind(root);
        handler = new Handler();

        return root;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        handler.postDelayed(dismissRunnable, 1000);
    }
}
