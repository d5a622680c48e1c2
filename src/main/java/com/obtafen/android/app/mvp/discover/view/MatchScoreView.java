/*
 * Shows a score popup. bindScore sets the top padding and writes the total score. For each
 * recognized event key it reveals one text view, filled with a string picked at random from that
 * event's id array, and then calls show. show plays an entry animation on the center layout; when
 * that ends, hideRunnable is scheduled 3000 ms later and runs hideAnimated, which plays an exit
 * animation before hiding the root. A tap on the root calls hide instead, which hides at once.
 * Both hide paths set every event text view to GONE and cancel the pending auto-hide, so the next
 * bind starts from a clean state.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.ViewDiscoverMatchScoreBinding;

import java.util.Random;

public class MatchScoreView implements BaseDiscoverView {
    private View rootView;
    private final ViewDiscoverMatchScoreBinding binding;
    /**
     * Captured once in the constructor, so bindScore always offsets from the original padding
     * rather than from padding set by an earlier call.
     */
    private final int basePaddingTop;
    /**
     * Candidate string resource ids for the received_like event; bindScore picks one uniformly, so
     * each of the six has a 1 in 6 chance per bind.
     */
    private int[] receivedLikeTextIds = {2131952728,
            2131952729,
            2131952730,
            2131952731,
            2131952732,
            2131952733};
    /**
     * Candidate string resource ids for the received_talent event, chosen the same way as for
     * received_like.
     */
    private int[] receivedTalentTextIds = {2131952734,
            2131952735,
            2131952736,
            2131952737,
            2131952738,
            2131952739};
    /**
     * Candidate ids for long_chat; with four entries nextInt returns an index from 0 to 3.
     */
    private int[] longChatTextIds = {2131952719, 2131952720, 2131952721, 2131952722};
    /**
     * Candidate ids for mutual_like, indexed the same way as longChatTextIds.
     */
    private int[] mutualLikeTextIds = {2131952723,
            2131952724,
            2131952725,
            2131952726};
    private AnimatorSet animatorSet;
    private Handler handler;
    /**
     * Set by show and cleared by both hide paths; hideAnimated reads it to choose between the exit
     * animation and hiding immediately.
     */
    private boolean visible = false;
    /**
     * Posted only from the end of show's entry animation; destroy removes it from the handler and
     * then nulls it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideAnimated();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delayed hide
     * runs on that thread.
     */
    public MatchScoreView(View v) {
        this.rootView = v;
        this.binding = ViewDiscoverMatchScoreBinding.bind(v);
        this.basePaddingTop = v.getPaddingTop();
        this.handler = new Handler();
    }

    private void show() {
        visible = true;
        rootView.setVisibility(View.VISIBLE);
        // A tap anywhere on the popup dismisses it through hide, skipping the exit animation.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(),
                2130772064);
        this.binding.layoutCenter.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler == null) {
                    return;
                }
                // Removing before posting keeps at most one auto-hide pending. If show runs again
                // within 3 s, the countdown restarts instead of the older post hiding the new
                // popup early.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides at once, without animation. All event texts are reset here.
     */
    public void hide() {
        if (this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
        this.binding.tvPointThree.setVisibility(View.GONE);
        this.binding.tvTitleOne.setVisibility(View.GONE);
        this.binding.tvTitleOne5.setVisibility(View.GONE);
        this.binding.tvTitleOne6.setVisibility(View.GONE);
        this.binding.tvPointTwo.setVisibility(View.GONE);
        // Without this, an auto-hide posted earlier could later run hideAnimated on a popup that
        // is already gone or newly shown.
        this.handler.removeCallbacks(hideRunnable);
        visible = false;
    }

    @Override
    public void destroy() {
        // hide must run while rootView is still set; after it is nulled, hide returns early and
        // would leave the event texts visible.
        hide();
        this.rootView = null;
        if (this.handler != null) {
            this.handler.removeCallbacks(hideRunnable);
        }
        this.hideRunnable = null;
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.end();
            this.animatorSet.cancel();
        }
        this.animatorSet = null;
    }

    /**
     * When the popup is visible, the root stays VISIBLE until the exit animation ends. The event
     * texts below are hidden right away rather than at the end of the animation.
     */
    public void hideAnimated() {
        if (this.rootView == null) {
            return;
        }

        if (visible) {
            Animation animation = AnimationUtils.loadAnimation(this.rootView.getContext(), 2130772073);
            binding.layoutCenter.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // destroy can null rootView while the exit animation is still running; the
                    // listener then has nothing to hide.
                    if (rootView == null) {
                        return;
                    }
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            rootView.setVisibility(View.GONE);
        }


        this.binding.tvPointThree.setVisibility(View.GONE);
        this.binding.tvTitleOne.setVisibility(View.GONE);
        this.binding.tvTitleOne5.setVisibility(View.GONE);
        this.binding.tvTitleOne6.setVisibility(View.GONE);
        this.binding.tvPointTwo.setVisibility(View.GONE);
        this.handler.removeCallbacks(hideRunnable);
        visible = false;
    }

    /**
     * Must not be called after destroy, which nulls rootView. topMargin is added to the original
     * top padding, so calls do not accumulate. With padding 10 and topMargin 20 the padding becomes 30,
     * and a second call with 20 keeps it 30.
     */
    public void bindScore(MatchScore score, int topMargin) {
        topMargin += this.basePaddingTop;
        this.rootView.setPadding(0, topMargin, 0, 0);
        binding.tvPointOne.setText(score.getTotalScore() + "");
        // Keys are handled in order and unknown keys are ignored. A repeated key re-picks its
        // text, so with ["long_chat", "long_chat"] the second random choice is the one shown.
        for (String key : score.getScoreEvent()) {
            switch (key) {
                case "received_like":
                    binding.tvTitleOne5.setVisibility(View.VISIBLE);
                    Random rand = new Random();
                    int textIndex = rand.nextInt(receivedLikeTextIds.length);
                    binding.tvTitleOne5.setText(ResourceUtil.getString(receivedLikeTextIds[textIndex]));
                    break;
                case "received_talent":
                    binding.tvTitleOne6.setVisibility(View.VISIBLE);
                    Random rand2 = new Random();
                    int textIndex2 = rand2.nextInt(receivedTalentTextIds.length);
                    binding.tvTitleOne6.setText(ResourceUtil.getString(receivedTalentTextIds[textIndex2]));
                    break;
                case "long_chat":
                    Random longChatRand = new Random();
                    int longChatTextIndex = longChatRand.nextInt(longChatTextIds.length);
                    binding.tvPointTwo.setVisibility(View.VISIBLE);
                    binding.tvPointTwo.setText(ResourceUtil.getString(longChatTextIds[longChatTextIndex]));
                    break;
                case "mutual_like":
                    Random rand3 = new Random();
                    int textIndex3 = rand3.nextInt(mutualLikeTextIds.length);
                    binding.tvPointThree.setVisibility(View.VISIBLE);
                    binding.tvPointThree.setText(ResourceUtil.getString(mutualLikeTextIds[textIndex3]));
                    break;
                case "receive_gift":
                    binding.tvTitleOne.setVisibility(View.VISIBLE);
                    // receive_gift uses a single fixed string instead of a random pick.
                    binding.tvTitleOne.setText(ResourceUtil.getString(2131952727));
                    break;
                default:
                    break;
            }
        }

        // show runs even when no key matched, so the popup can appear with only the total score.
        show();
    }
}
