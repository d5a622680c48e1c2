/*
 * Dialog that lists questions to switch to, using ProfileQuestionsAdapter. The list given to
 * setQuestions is read only in onViewCreated, so it has to be set before the view is created, as
 * the activity does before calling showDialog. Tapping a row closes the dialog, then passes that
 * row's question to the Listener; tapping the layout only closes it.
 */
package com.obtafen.android.app.mvp.profilequestion;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogProfileSwitchBinding;

import java.util.List;

public class ProfileSwitchQuestionDialog extends BaseDialog {

    private DialogProfileSwitchBinding binding;
    private Listener listener;
    private ProfileQuestionsAdapter adapter;
    private List<ProfileQuestion> questions;

    private ProfileQuestionsAdapter.Listener adapterListener = new ProfileQuestionsAdapter.Listener() {
        @Override
        public void onQuestionClicked(ProfileQuestion question) {
            // Dismissed before the listener is told, so the dialog is already closing when the
            // activity shows the chosen question.
            dismiss();
            if (listener != null) {
                listener.onQuestionSelected(question);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return 2131558716;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogProfileSwitchBinding.bind(view);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ProfileQuestionsAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);

        // Passes the stored list to the new adapter, which copies it.
        adapter.setQuestions(questions);

        binding.layout.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    public void setQuestions(List<ProfileQuestion> questions) {
        this.questions = questions;
    }

    public interface Listener {
        void onQuestionSelected(ProfileQuestion question);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
