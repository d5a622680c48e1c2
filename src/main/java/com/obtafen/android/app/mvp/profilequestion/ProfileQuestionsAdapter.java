/*
 * RecyclerView adapter that shows one row per profile question with its question text and reports
 * the question of a tapped row to a Listener. Both the activity's question list and the switch
 * dialog use it.
 */
package com.obtafen.android.app.mvp.profilequestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.ProfileQuestion;

import java.util.ArrayList;
import java.util.List;

public class ProfileQuestionsAdapter extends RecyclerView.Adapter {

    /**
     * setQuestions copies the given list into this one, so later changes to the caller's list do
     * not reach the rows until setQuestions is called again.
     */
    private List<ProfileQuestion> questions = new ArrayList<>();
    private Listener listener;

    public void setQuestions(List<ProfileQuestion> list) {
        // Each call replaces all rows and redraws them all.
        questions.clear();
        questions.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders and always
        // builds this ViewHolder.
        ProfileQuestionsAdapter.ViewHolder viewHolder = (ProfileQuestionsAdapter.ViewHolder) holder;
        ProfileQuestion question = questions.get(position);
        viewHolder.bind(question, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row layout is inflated without attaching it to the parent; ViewHolder then reads its
        // tv_question view.
        View view = inflater.inflate(2131558854, parent, false);
        return new ProfileQuestionsAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;

        public ViewHolder(@NonNull View viewItem) {
            super(viewItem);
            questionText = viewItem.findViewById(R.id.tv_question);
        }

        public void bind(ProfileQuestion question, Listener listener) {
            questionText.setText(question.getUserQuestion());
            // The click listener is set again on every bind, so a recycled row reports the
            // question it now shows, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onQuestionClicked(question);
                    }
                }
            });
        }
    }

    public interface Listener {
        void onQuestionClicked(ProfileQuestion question);
    }
}
