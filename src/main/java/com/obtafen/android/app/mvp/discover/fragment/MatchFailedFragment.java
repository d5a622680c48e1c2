/*
 * Shows the join-failed layout and hides the fragment one second after its view is created.
 * onCreateView makes a new Handler, onViewCreated posts dismissRunnable on it with a 1000 ms
 * delay, and onDestroyView removes anything still pending. onDestroyView therefore relies on
 * onCreateView having run first.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.FragDiscoverMatchJoinFailedBinding;

public class MatchFailedFragment extends AbstractDiscoverSubFragment {
    private FragDiscoverMatchJoinFailedBinding binding;
    private Handler handler;
    /**
     * Hides the fragment, but returns without doing anything when no view was ever bound.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }
            hide();
        }
    };

    @Override
    public void onShow() {
        dismissRunnable = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1000 ms after the view is created, the fragment hides itself.
        handler.postDelayed(dismissRunnable, 1000);
    }
}
