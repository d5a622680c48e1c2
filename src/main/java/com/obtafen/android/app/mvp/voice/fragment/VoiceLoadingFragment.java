/*
 * Drives a loading overlay whose state lives in fields that outlast the views. setLoadingData,
 * showGenderTip, showRequestLimit, resetRequestLimit and resetLoading change the flags and the tip
 * list, and applyState copies the flags onto whichever views exist. Because callers may set data
 * before the view is created, onViewCreated applies the state again and restarts the tip rotation.
 * Tips rotate on a main-looper Handler; onDestroyView and resetLoading stop it, and onRelease
 * clears it along with the listener.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.databinding.FragVoiceMatchLoadingBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shown over the voice main page while a voice match is searched for: the matching text, a
 * rotating tip (tapping it hands its text to the listener), the spend-gems gender tip, the request
 * limit notice and a cancel button.
 */
public class VoiceLoadingFragment extends AbstractVoiceSubFragment {

    private static final Logger logger = LoggerFactory.getLogger(VoiceLoadingFragment.class);
    /**
     * Delay in milliseconds between tips, giving a new tip every three seconds.
     */
    private static final long TIP_INTERVAL = 3000L;

    public interface Listener {
        void onCancelClick();

        void onTextClick(String text);
    }

    private Listener listener;
    /**
     * Tied to the main looper, so the rotator touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Never null, since setLoadingData and resetLoading both assign a fresh list.
     */
    private List<String> tips = new ArrayList<>();
    private boolean spendGemsGender;
    private boolean genderTipShown;
    private boolean requestLimitShown;

    private TextView matchingText;
    private TextView tipText;
    private TextView genderTipText;
    private TextView requestLimitText;
    private TextView cancelButton;

    /**
     * Picks a random tip on each run, so a tip can repeat. It re-posts itself every TIP_INTERVAL,
     * and the chain ends once it is removed or the view or tips are gone.
     */
    private final Runnable tipRotator = new Runnable() {
        @Override
        public void run() {
            if (tipText == null || ListUtil.isEmpty(tips)) {
                return;
            }
            // With three tips, for example, nextInt(3) gives 0, 1 or 2.
            tipText.setText(tips.get(random.nextInt(tips.size())));
            tipText.setVisibility(View.VISIBLE);
            handler.postDelayed(this, TIP_INTERVAL);
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The tips come from the app config; the gender tip shows when the chosen gender costs gems.
     */
    public void setLoadingData(AppConfigInformation appConfig, OldUser user, boolean spendGemsGender) {
        this.spendGemsGender = spendGemsGender;
        List<String> configTips = appConfig == null ? null : appConfig.getMatchLotteryTips();
        // Copied, so later changes to the config's list do not change the tips.
        tips = configTips == null ? new ArrayList<String>() : new ArrayList<>(configTips);
        // New data resets any gender tip turned on by showGenderTip back to the new
        // spendGemsGender.
        genderTipShown = spendGemsGender;
        applyState();
        // Called even before the view exists; restartTips then only clears old posts, and
        // onViewCreated starts the rotation.
        restartTips();
    }

    public void showGenderTip() {
        genderTipShown = true;
        applyState();
    }

    /**
     * Shows the request limit notice until resetRequestLimit.
     */
    public void showRequestLimit() {
        requestLimitShown = true;
        applyState();
    }

    public void resetRequestLimit() {
        requestLimitShown = false;
        applyState();
    }

    /**
     * Back to the state before setLoadingData: no tips, no gender tip.
     */
    public void resetLoading() {
        // Stops the rotation before the list is emptied; requestLimitShown is left as it is.
        handler.removeCallbacks(tipRotator);
        tips = new ArrayList<>();
        genderTipShown = false;
        spendGemsGender = false;
        if (tipText != null) {
            tipText.setText("");
            tipText.setVisibility(View.GONE);
        }
        applyState();
    }

    @Override
    public void onRelease() {
        // Drops every pending post on this handler, not just the rotator.
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.frag_voice_match_loading, container, false);
        FragVoiceMatchLoadingBinding binding = FragVoiceMatchLoadingBinding.bind(root);
        matchingText = binding.matchingText;
        tipText = binding.tipText;
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text as shown, so the listener gets the tip on screen; an empty text,
                // as after resetLoading, is not sent.
                String text = tipText.getText().toString();
                if (listener != null && !TextUtils.isEmpty(text)) {
                    listener.onTextClick(text);
                }
            }
        });
        genderTipText = binding.genderTipText;
        requestLimitText = binding.requestLimitText;
        cancelButton = binding.cancelButton;
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.debug("onViewCreated spendGemsGender={}", spendGemsGender);
        // Applies state set before the view existed, such as a setLoadingData call made while the
        // fragment had no view.
        applyState();
        restartTips();
    }

    @Override
    public void onDestroyView() {
        // The rotator is stopped before the views are nulled, and any run that still arrives finds
        // tipText null and stops.
        handler.removeCallbacks(tipRotator);
        matchingText = null;
        tipText = null;
        genderTipText = null;
        requestLimitText = null;
        cancelButton = null;
        super.onDestroyView();
    }

    private void restartTips() {
        // Removing first keeps a single rotator chain; without it, each call would add another
        // three-second loop.
        handler.removeCallbacks(tipRotator);
        if (tipText != null && !ListUtil.isEmpty(tips)) {
            handler.post(tipRotator);
        }
    }

    private void applyState() {
        // The null checks let state change before onCreateView or after onDestroyView, and
        // onViewCreated applies the flags later.
        if (genderTipText != null) {
            genderTipText.setVisibility(genderTipShown ? View.VISIBLE : View.GONE);
        }
        if (requestLimitText != null) {
            requestLimitText.setVisibility(requestLimitShown ? View.VISIBLE : View.GONE);
        }
    }
}
