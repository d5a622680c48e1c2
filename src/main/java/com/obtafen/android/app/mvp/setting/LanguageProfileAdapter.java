/*
 * Renders the language rows as a name and a checkbox, with the selection kept in each
 * LanguageData's support flag rather than in the adapter. A row tap toggles that flag, redraws all
 * rows and passes a newly built list of selected keys to the listener. At most five rows can be
 * selected: at the cap the unselected names turn grey, and tapping them only shows a toast.
 */
package com.obtafen.android.app.mvp.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.response.LanguageProfileListResponse.LanguageData;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageProfileAdapter extends RecyclerView.Adapter<LanguageProfileAdapter.MyHolder> {

    /**
     * Holds the same LanguageData objects the caller passed to setLanguages, so toggling a flag
     * here also changes them for the presenter that built them.
     */
    private List<LanguageData> languages = new ArrayList<>();
    private Context context;

    private onItemClick itemClickListener;

    public interface onItemClick {
        void onSelectionChanged(List<String> selectedKeys);
    }

    public LanguageProfileAdapter(Context context, onItemClick itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds a new list on each call, in row order; rows A ticked, B not, C ticked give [A, C].
     * The presenter compares these lists with equals, so the order matters.
     */
    public List<String> getSupportedLanguageKeys() {
        if (languages == null) return null;
        List<String> supportedList = new ArrayList<>();
        for (LanguageData languageData : languages) {
            if (languageData.isSupport()) {
                supportedList.add(languageData.getKey());
            }
        }
        return supportedList;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView langText;
        private CheckBox checkBox;

        public MyHolder(View itemView) {
            super(itemView);
            langText = itemView.findViewById(R.id.tv_language_name);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (position >= languages.size()) return;
        LanguageData language = languages.get(position);
        if (language != null) {
            holder.langText.setText(language.getLang());

            holder.checkBox.setChecked(language.isSupport());

            // Once 5 languages are selected, the unselected ones are greyed out
            if (ListUtil.isEmpty(getSupportedLanguageKeys()) || getSupportedLanguageKeys().size() < 5) {
                holder.langText.setTextColor(ResourceUtil.getColor(R.color.text_black_000000));
            } else {
                if (language.isSupport()) {
                    holder.langText.setTextColor(ResourceUtil.getColor(R.color.text_black_000000));
                } else {
                    holder.langText.setTextColor(ResourceUtil.getColor(R.color.text_grey_808191));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At five selected, a tap on an unticked row is refused with a toast, while a
                    // ticked row can still be cleared; clearing one of the five leaves four and
                    // frees the cap.
                    if (!ListUtil.isEmpty(getSupportedLanguageKeys()) && getSupportedLanguageKeys().size() >= 5) {
                        if (!language.isSupport()) {
                            ToastUtils.showShortToast(ResourceUtil.getString(R.string.you_can_choose_at_most_n_languages));
                            return;
                        }
                    }

                    language.setSupport(!language.isSupport());
                    // The whole list is redrawn because every other row's grey state depends on
                    // the total count reaching five.
                    notifyDataSetChanged();

                    if (itemClickListener != null) {
                        itemClickListener.onSelectionChanged(getSupportedLanguageKeys());
                    }
                }
            });
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_language_item_layout, parent, false);
        return new MyHolder(v);
    }

    public void setLanguages(List<LanguageData> languages) {
        if (this.languages == null) {
            this.languages = new ArrayList<>();
        }
        // Clears and refills the existing list instead of replacing it, so the field keeps the
        // same list object across reloads.
        this.languages.clear();
        this.languages.addAll(languages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }
}
