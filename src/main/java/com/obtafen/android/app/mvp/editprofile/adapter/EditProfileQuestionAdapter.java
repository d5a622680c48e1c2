/*
 * Binds profile questions and their answers to rows and reports taps. setQuestions replaces the
 * rows and the edit flag together. With editing on, getItemCount adds a trailing row that
 * onBindViewHolder draws as "+" with no answer. Taps pass a double-click check before they reach
 * the listener.
 */
package com.obtafen.android.app.mvp.editprofile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.util.DoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile questions with their answers. With allowEdit a last row invites adding a
 * question; a tap on a row hands its question (null for the add row) to the listener.
 */
public class EditProfileQuestionAdapter extends RecyclerView.Adapter<EditProfileQuestionAdapter.QuestionHolder> {

    public interface Listener {
        void onQuestionClick(ProfileQuestion item);
    }

    /**
     * setQuestions copies the elements in, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<ProfileQuestion> questions = new ArrayList<>();
    private boolean allowEdit;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setQuestions(List<ProfileQuestion> questions, boolean allowEdit) {
        this.questions.clear();
        if (questions != null) {
            this.questions.addAll(questions);
        }
        this.allowEdit = allowEdit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_edit_profile_question, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        // Only the trailing add row lies past the list, and it gets null here, as does a null
        // element of the list.
        ProfileQuestion question = position < questions.size() ? questions.get(position) : null;
        if (question != null) {
            holder.questionText.setText(question.getUserQuestion());
            holder.answerText.setText(question.getUserAnswer());
            // A recycled holder may come from the add row with its answer hidden, so visibility
            // has to be restored here.
            holder.answerText.setVisibility(View.VISIBLE);
        } else {
            holder.questionText.setText("+");
            holder.answerText.setVisibility(View.GONE);
        }
        // The click is rebound on every bind, so a tap carries this row's question and not one
        // from the holder's earlier position.
        holder.itemView.setOnClickListener(v -> {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onQuestionClick(question);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three questions with allowEdit give four rows, with the add row at position 3. An empty
        // list with allowEdit gives the add row alone.
        return allowEdit ? questions.size() + 1 : questions.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView questionText;
        final TextView answerText;

        QuestionHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
            answerText = itemView.findViewById(R.id.tv_answer);
        }
    }
}
