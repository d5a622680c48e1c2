/*
 * Screen where the user picks a profile question and types an answer to it, driven by
 * ProfileQuestionPresenter through the contract's View methods. The presenter starts from the
 * question passed as JSON in the CURRENT_QUESTION extra. With none, it fills the RecyclerView with
 * unanswered questions, and tapping one swaps the list for the editor container. Each edit of the
 * input is trimmed and forwarded to the presenter, which decides whether the title bar's right
 * button is enabled. That button shows a loading state and asks the presenter to save; the
 * presenter's outcome callbacks hide it again and close the screen on success.
 */
package com.obtafen.android.app.mvp.profilequestion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityProfileQuestionBinding;

import java.util.List;

public class ProfileQuestionActivity extends BaseTwoPInviteActivity implements ProfileQuestionContract.View, CustomTitleView.OnNavigationListener {

    private ActivityProfileQuestionBinding binding;
    private ProfileQuestionContract.Presenter presenter;
    private ProfileQuestionsAdapter adapter;

    /**
     * Built on first use by getSwitchDialog and reused afterwards, so its listener is attached
     * only once.
     */
    private ProfileSwitchQuestionDialog switchDialog;

    private ProfileSwitchQuestionDialog getSwitchDialog() {
        if (switchDialog == null) {
            switchDialog = new ProfileSwitchQuestionDialog();
            switchDialog.setListener(new ProfileSwitchQuestionDialog.Listener() {
                @Override
                public void onQuestionSelected(ProfileQuestion question) {
                    // presenter is set to null in onDestroy, so a pick that arrives after
                    // destruction is dropped.
                    if (presenter != null) {
                        presenter.selectQuestion(question);
                    }
                }
            });
        }
        return switchDialog;
    }

    /**
     * Rows of the screen's own question list send the picked question to the presenter, the same
     * path the switch dialog uses.
     */
    private ProfileQuestionsAdapter.Listener listener = new ProfileQuestionsAdapter.Listener() {
        @Override
        public void onQuestionClicked(ProfileQuestion question) {
            if (presenter != null) {
                presenter.selectQuestion(question);
            }
        }
    };

    private void onSwitchClick(View view) {
        switchQuestion();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without an intent there is no question extra to read, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }

        // The extra holds a ProfileQuestion as JSON, parsed through GsonConverter and handed to
        // the presenter as the question the screen was opened with.
        ProfileQuestion initialQuestion = GsonConverter.fromJson(getIntent().getStringExtra("CURRENT_QUESTION"), ProfileQuestion.class);
        presenter = new ProfileQuestionPresenter(this, this, initialQuestion);
        presenter.onCreate();
        binding.titleView.setOnNavigationListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ProfileQuestionsAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(listener);

        // The image view opens the switch-question dialog through switchQuestion's fast-click
        // guard.
        binding.imageView.setOnClickListener(this::onSwitchClick);

        binding.questionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onAnswerChanged(s);
            }
        });
    }

    /**
     * Runs after every change, including those made by setText in showQuestion. The trimmed text
     * becomes the presenter's answer and drives the counter. The sensitive-text error label is
     * hidden because the text it referred to has changed.
     */
    public void onAnswerChanged(Editable editable) {
        String content = editable.toString().trim();
        presenter.setAnswer(content);
        updateCharCount(content);
        binding.labelThree.setVisibility(View.GONE);
    }

    private void updateCharCount(String content) {
        // Counts the trimmed text, so an input of "  hello " shows 5/150.
        binding.labelOne.setText(content.length() + "/150");
    }

    @Override
    protected void onDestroy() {
        // The presenter is cleared after its own onDestroy, so callbacks guarded by presenter !=
        // null do nothing afterwards.
        presenter.onDestroy();
        presenter = null;
        binding.titleView.setOnLongClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On each start the presenter fetches the current user again and, if no question is chosen
        // yet, loads the list or opens the initial question.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    public void switchQuestion() {
        // Taps that isFastClick reports as too quick are ignored, so rapid repeated taps do not
        // start several fetches.
        if (!DoubleClickUtil.isFastClick()) {
            if (presenter != null) {
                presenter.loadQuestions();
            }
        }
    }


    @Override
    public void showQuestions(List<ProfileQuestion> questions) {
        // A null or empty list leaves the screen as it was, with neither the list nor the editor
        // switched.
        if (questions == null || questions.isEmpty()) {
            return;
        }
        binding.container.setVisibility(View.GONE);
        adapter.setQuestions(questions);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showQuestion(ProfileQuestion question) {
        binding.titleView.setRightDrawable(2131231386);
        String ans = binding.questionInput.getText().toString().trim();
        // Sets the button from the text already in the input. When setText below runs, the
        // TextWatcher passes the new text to the presenter, which sets the button again. For
        // example, with a stored answer "cat", setText("cat") leads to setAnswer("cat"), which
        // matches the stored answer, so the button ends disabled.
        boolean enabeld = !TextUtils.isEmpty(ans);
        setButtonEnabled(enabeld);
        if (question.getUserAnswer() != null) {
            binding.questionInput.setText(question.getUserAnswer());
            int count = question.getUserAnswer().length();
            // Moves the cursor to the end of the restored answer.
            binding.questionInput.setSelection(count);
        }
        // Input that is blank, including whitespace only, is reset to empty.
        if (binding.questionInput.getText() == null || TextUtils.isEmpty(binding.questionInput.getText().toString().trim())){
            binding.questionInput.setText("");
        }
        binding.recyclerView.setVisibility(View.GONE);
        binding.labelTwo.setText(question.getUserQuestion());
        binding.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // A disabled button stays visible but is dimmed to 0.48 alpha.
        float alpha = enabled ? 1.0f : 0.48f;
        binding.titleView.setRightButtonState(alpha, enabled);
    }

    @Override
    public void showSwitchDialog(List<ProfileQuestion> questions) {
        // Null or empty lists open no dialog, and an empty list is what the presenter sends when
        // fetching fails.
        if (questions != null && !questions.isEmpty()) {
            ProfileSwitchQuestionDialog dialog = getSwitchDialog();
            dialog.setQuestions(questions);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onSaveSuccess() {
        finish();
        hideLoading();
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
    }

    @Override
    public void showSensitiveTextError() {
        // The label stays until the next edit, when onAnswerChanged hides it.
        binding.labelThree.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if (presenter != null) {
            // Loading is shown before saving; onSaveSuccess, onSaveFailed and
            // showSensitiveTextError are the calls that hide it again.
            showLoading();
            presenter.saveAnswer();
        }
    }

    @Override
    public void onTitleClick() {

    }
}
