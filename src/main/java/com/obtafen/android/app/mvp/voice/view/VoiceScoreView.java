/*
 * Shows a match's total score in a TextView: either the given view itself or a new child added to
 * it; the view stays hidden until a score arrives.
 */
package com.obtafen.android.app.mvp.voice.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtafen.android.app.data.MatchScore;

/**
 * The match score of the running voice match, shown over the partner's card.
 */
public class VoiceScoreView implements BaseVoiceView {

    private View view;
    private TextView scoreText;

    public VoiceScoreView(View view) {
        this.view = view;
        // If the view is neither a TextView nor a ViewGroup, scoreText stays null and only the
        // view's visibility changes.
        if (view instanceof TextView) {
            scoreText = (TextView) view;
        } else if (view instanceof ViewGroup) {
            scoreText = new TextView(view.getContext());
            scoreText.setGravity(Gravity.CENTER);
            ((ViewGroup) view).addView(scoreText);
        }
        view.setVisibility(View.GONE);
    }

    public void showScore(MatchScore score) {
        if (view == null || score == null) {
            return;
        }
        if (scoreText != null) {
            // Writes the total as a decimal string, for example 87 becomes "87".
            scoreText.setText(String.valueOf(score.getTotalScore()));
        }
        view.setVisibility(View.VISIBLE);
    }

    public void reset() {
        if (view == null) {
            return;
        }
        if (scoreText != null) {
            scoreText.setText("");
        }
        view.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        reset();
        // Once these fields are null, showScore and reset return without doing anything.
        view = null;
        scoreText = null;
    }
}
