/*
 * Builds a column of two tappable option rows, gender and languages, plus a hidden auto-match row
 * inside the given view, and forwards taps on the first two to a Listener. setOptionData and
 * updateOption both store a VoiceOption and redraw through refresh, and each row falls back to a
 * default string when data is missing. The whole view stays hidden until showOptions is called;
 * destroy hides it and drops the view and the listener.
 */
package com.obtafen.android.app.mvp.voice.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.VoiceOption;

import java.util.List;

/**
 * The two voice match options before matching: the partner's gender (first) and the voice
 * languages (second). Tapping one asks the listener to change it; the auto-match row shows or
 * hides on request.
 */
public class VoiceStageOneOptionView implements BaseVoiceView {

    private View view;
    private Listener listener;
    private final TextView genderOption;
    private final TextView languageOption;
    private final TextView autoMatchText;
    /**
     * The last option given; refresh reads only this field, so redrawing needs no arguments.
     */
    private VoiceOption option;

    public VoiceStageOneOptionView(View view) {
        this.view = view;
        LinearLayout column = new LinearLayout(view.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        genderOption = addText(column);
        languageOption = addText(column);
        autoMatchText = addText(column);
        // The auto-match row has no click listener and stays hidden until
        // setAutoMatchVisible(true).
        autoMatchText.setVisibility(View.GONE);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(column);
        }
        genderOption.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionOneClicked();
            }
        });
        languageOption.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionTwoClicked();
            }
        });
        // Starts hidden; showOptions makes it visible.
        view.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The user argument is not read; this method behaves exactly like updateOption.
     */
    public void setOptionData(OldUser user, VoiceOption option) {
        this.option = option;
        refresh();
    }

    public void updateOption(VoiceOption option) {
        this.option = option;
        refresh();
    }

    /**
     * Redraws both options from the last data given.
     */
    public void refresh() {
        // With no option yet, both rows show their defaults: all genders and the generic languages
        // label.
        if (option == null) {
            genderOption.setText(R.string.all_gender);
            languageOption.setText(R.string.voice_gender_voice_languages);
            return;
        }
        String gender = option.getGenderString();
        if (TextUtils.isEmpty(gender)) {
            genderOption.setText(R.string.all_gender);
        } else {
            genderOption.setText(gender);
        }
        List<String> languages = option.getLanguagesName();
        if (languages == null || languages.isEmpty()) {
            languageOption.setText(R.string.voice_gender_voice_languages);
        } else {
            // Joins the language names with a comma and a space, for example ["English",
            // "Spanish"] becomes "English, Spanish".
            languageOption.setText(TextUtils.join(", ", languages));
        }
    }

    public void setAutoMatchVisible(boolean visible) {
        autoMatchText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showOptions() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideOptions() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        hideOptions();
        // After this, showOptions and hideOptions do nothing, and taps reach no listener.
        view = null;
        listener = null;
    }

    private TextView addText(LinearLayout parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public interface Listener {
        void onOptionOneClicked();

        void onOptionTwoClicked();
    }
}
