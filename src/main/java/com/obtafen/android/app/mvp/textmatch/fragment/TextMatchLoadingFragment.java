/*
 * Loading screen for text matching that plays a lottie animation, a special-event asset or the
 * default radar, and rotates random tips from the app config every 3 s. Tips are drawn in reusable
 * bubble views wrapped by TipViewHolder. Each switch runs a 300 ms ValueAnimator that brings the
 * incoming bubble in over the outgoing one, then swaps the hiddenTip and shownTip roles. Rotation
 * starts in onViewCreated and stops in onReset and onDestroyView; onDestroyView also drops both
 * holders, since they belong to the old view.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.SpecialEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.LottieUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.databinding.FragTextMatchLoadingBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextMatchLoadingFragment extends AbstractTextMatchSubFragment {

    private AppConfigInformation appConfig;
    FragTextMatchLoadingBinding binding;
    /**
     * Computed once when the class loads: on a 1080 px wide screen it is 1296 px, so a sliding
     * bubble starts or ends more than a screen width away.
     */
    private static final float slideDistance = WindowUtil.getScreenWidth() * 1.2F;
    /**
     * Empty until setAppConfig replaces it; with no tips the rotator stops without rescheduling.
     */
    private List<String> tips = new ArrayList<>();
    private Random random;
    private Handler handler;

    /**
     * Shows one random tip, then reposts itself every 3000 ms. The loop ends when binding or tips
     * are missing, or when removeCallbacks is called.
     */
    private Runnable tipRotator = new Runnable() {
        @Override
        public void run() {

            if (binding == null) {
                return;
            }

            if (ListUtil.isEmpty(tips)) {
                return;
            }

            // nextInt(size) yields 0 to size-1; with 4 tips any of indices 0 to 3, so the same tip
            // can come twice in a row.
            String content = tips.get(random.nextInt(tips.size()));
            showTip(content);
            handler.postDelayed(this, 3000);
        }
    };

    private TipViewHolder hiddenTip, shownTip;
    private ValueAnimator tipAnimator;

    private TipViewHolder obtainHiddenTip() {
        // Cancelling a started ValueAnimator also runs its end listener, which finishes the
        // pending role swap, so hiddenTip below reflects the settled state.
        if (tipAnimator != null && tipAnimator.isStarted()) {
            // Abort the ongoing animation.
            tipAnimator.cancel();
        }

        if (hiddenTip != null) {
            return hiddenTip;
        }

        // Inflated only when no hidden bubble exists. First switch: new bubble A, after which
        // shownTip is A and hiddenTip null. Second switch: new bubble B, after which hiddenTip is
        // A. From then on the two alternate.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_text_match_tip, binding.frameLayout, false);
        TipViewHolder holder = new TipViewHolder(root);
        binding.frameLayout.addView(root);

        return holder;
    }

    private void showTip(String content) {

        if (binding == null) {
            return;
        }

        binding.linearLayout.setVisibility(View.VISIBLE);

        TipViewHolder holder = obtainHiddenTip();

        // Kept gone until the animator's first frame makes it visible with alpha 0.
        holder.root.setVisibility(View.GONE);
        holder.textView.setText(content);
        SpannableUtil.applyMarkup(holder.textView);
        SpannableUtil.applyHighlight(holder.textView);
        // With hintText gone, applyAnimationFrame fades this bubble in rather than sliding it, and
        // the bottom padding below stands in for the missing hint.
        holder.hintText.setVisibility(View.GONE);
        holder.textView.setPaddingRelative(holder.textView.getPaddingStart(), holder.textView.getPaddingTop(), holder.textView.getPaddingEnd(), DensityUtil.dpToPx(16));

        holder.textView.setTextColor(ResourceUtil.getColor(R.color.colorTextDark));
        holder.textView.setBackground(null);

        switchTip(holder);
    }

    private void switchTip(TipViewHolder nextTip) {
        if (tipAnimator != null && tipAnimator.isStarted()) {
            tipAnimator.cancel();
        }

        final TipViewHolder finalTip = nextTip;
        // Captured now because the end listener overwrites shownTip and hiddenTip; the update
        // lambda and the listener must both act on this pair.
        final TipViewHolder finalShownTip = shownTip;

        // A bubble with a visible hint slides; any other bubble fades. Since showTip hides the
        // hint on every bubble it passes here, both flags come out false in this class.
        final boolean isNextTipMission = nextTip != null && nextTip.hintText.getVisibility() == View.VISIBLE;
        final boolean isShownTipMission = shownTip != null && shownTip.hintText.getVisibility() == View.VISIBLE;

        tipAnimator = ValueAnimator.ofFloat(0f, 1f);
        tipAnimator.setDuration(300);
        tipAnimator.addUpdateListener(animation -> applyAnimationFrame(finalTip, isNextTipMission, finalShownTip, isShownTipMission, animation));

        tipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (binding == null) {
                    return;
                }

                // Translation and alpha are reset so a bubble reused later starts from a neutral
                // state whatever frame the animation stopped on.
                if (finalTip != null) {
                    finalTip.root.setVisibility(View.VISIBLE);
                    finalTip.root.setTranslationX(0);
                    finalTip.root.setAlpha(1);
                }

                if (finalShownTip != null) {
                    finalShownTip.root.setVisibility(View.GONE);
                    finalShownTip.root.setTranslationX(0);
                    finalShownTip.root.setAlpha(1);
                }

                // The outgoing bubble becomes the next one to fill, and the incoming one counts as
                // shown.
                hiddenTip = finalShownTip;
                shownTip = finalTip;
            }
        });

        tipAnimator.start();
    }

    public void setAppConfig(AppConfigInformation appConfig) {
        this.appConfig = appConfig;
        // The rotator reads tips on each tick, so a new list takes effect from the next tip.
        tips = appConfig.getTextMatchTips();
    }

    @Override
    public void onReset() {
        super.onReset();
        // handler exists only after onCreateView.
        if (handler != null) {
            handler.removeCallbacks(tipRotator);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_text_match_loading, container, false);

        binding = FragTextMatchLoadingBinding.bind(mainView);

        // Fresh per view, and the holders are cleared so new bubbles get inflated into this view's
        // frameLayout.
        handler = new Handler();
        random = new Random();

        hiddenTip = null;
        shownTip = null;

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(tipRotator);
        // Cancelling runs the end listener's swap first; the null assignments below then discard
        // it.
        if (tipAnimator != null && tipAnimator.isStarted()) {
            tipAnimator.cancel();
        }
        hiddenTip = null;
        shownTip = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AccountInfoHelper.getInstance().getSpecialEvent(new BaseGetObjectCallback.SimpleCallback<SpecialEvent>() {
            @Override
            public void onFetched(SpecialEvent event) {

                if (binding == null) {
                    return;
                }

                // The stage-two asset is used only if the event exists, is enabled and names a
                // non-empty asset; otherwise the radar animation plays.
                boolean hasSpecialAsset = event != null && event.enableSpecialEvent() && !TextUtils.isEmpty(event.getStageTwoAsset());

                // Any previous drawable is cleared before either animation is loaded.
                binding.lottieView.setImageResource(0);
                if (hasSpecialAsset) {
                    LottieUtil.loadAsset(binding.lottieView, event.getStageTwoAsset());
                } else {
                    binding.lottieView.setAnimation(R.raw.radar);
                }
            }
        });

        // Posted rather than run directly; the first tip appears on the next loop turn, then every
        // 3 s.
        handler.post(tipRotator);
    }

    /**
     * Views of a single tip bubble.
     */
    static class TipViewHolder {
        View root;
        TextView textView, hintText;

        TipViewHolder(View root) {
            this.root = root;
            this.textView = root.findViewById(R.id.text_view);
            this.hintText = root.findViewById(R.id.hint_text);
        }
    }

    // Moves the incoming tip in and the outgoing tip out for the current animation frame.
    private void applyAnimationFrame(TipViewHolder holder, boolean isTargetHiddenStatusMission,
                                     TipViewHolder holder1, boolean isHiddenStatusMission,
                                     ValueAnimator animator) {
        // Runs from 0 to 1 over the 300 ms duration.
        float fraction = animator.getAnimatedFraction();

        if (binding == null) {
            return;
        }

        if (holder != null) {
            holder.root.setVisibility(View.VISIBLE);
            if (isTargetHiddenStatusMission) {
                // Slides from -slideDistance to 0: with 1296 px, fraction 0.5 gives -648 px.
                holder.root.setTranslationX(slideDistance * (fraction - 1));
            } else {
                holder.root.setAlpha(fraction);
            }
        }

        if (holder1 != null) {
            holder1.root.setVisibility(View.VISIBLE);
            if (isHiddenStatusMission) {
                // Slides from 0 out to +slideDistance, the opposite side from where an incoming
                // bubble enters.
                holder1.root.setTranslationX(slideDistance * fraction);
            } else {
                if (isTargetHiddenStatusMission) {
                    // The outgoing bubble fades out only while the incoming one slides. When both
                    // fade, it is transparent from the first frame, so only the incoming bubble is
                    // seen.
                    holder1.root.setAlpha(1 - fraction);
                } else {
                    holder1.root.setAlpha(0f);
                }
            }
        }
    }
}
