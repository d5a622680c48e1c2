/*
 * Lets the user pick filter languages and save them. When the view is created it fetches filter
 * info, copies its language list, preselects the entries CardFilterHelper reports as selected and
 * shows them as wrapping chips in a Flexbox-laid RecyclerView. Tapping a chip toggles it in
 * selectedLanguages. A click on the root view, wired by the generated binding, saves the selected
 * keys, notifies the listener, logs the submit to both analytics services and dismisses. Showing
 * and dismissing are also reported to CardDialogHelper.
 */
package com.obtafen.android.app.modules.carddiscover.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.FilterInfo;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.modules.carddiscover.helper.CardDialogHelper;
import com.obtafen.android.app.modules.carddiscover.helper.CardFilterHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SwipeFilterDialog extends BaseDialog {

    /**
     * Assigned by the generated view binding; null until binding has run.
     */
    RecyclerView mRecyclerView;

    private List<FilterInfo.LanguageInfo> languages = new ArrayList<>();
    /**
     * Holds entries taken from languages; membership is tested with LanguageInfo.equals through
     * List.contains and indexOf.
     */
    private List<FilterInfo.LanguageInfo> selectedLanguages = new ArrayList<>();
    private SwipeFilterAdapter adapter;

    private Listener listener;

    @Override
    protected int getThemeResId() {
        return R.style.TransparentDialogTheme;
    }

    @Override
    public void showDialog(FragmentManager manager) {
        super.showDialog(manager);
        CardDialogHelper.getInstance().onDialogShow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CardDialogHelper.getInstance().onDialogDismiss();
    }


    @OnClick
    public void onRootClick() {
        // Ignores a click that DoubleClickUtil treats as a repeat, so one tap saves the filter
        // once.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        List<String> languageKeys = new ArrayList<>();
        for (FilterInfo.LanguageInfo language : selectedLanguages) {
            languageKeys.add(language.getKey());
        }
        // Only the language keys are passed; the remaining arguments are given as null and -1.
        CardFilterHelper.getInstance().saveFilter(languageKeys, null, -1, -1);

        if (listener != null) {
            listener.onFilterSubmitted();
        }
        // The key list is logged in List.toString form, e.g. keys en and fr become "[en, fr]".
        AnalyticsUtil.getInstance().logEventWithTwoParams("FILTER_SUBMIT",
                "source", "swipe",
                "language", languageKeys.toString()
        );
        DwhAnalyticUtil.getInstance().logEventWithTwoParams("FILTER_SUBMIT",
                "source", "swipe",
                "language", languageKeys.toString()
        );
        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AccountInfoHelper.getInstance().getFilterInfo(new BaseGetObjectCallback<FilterInfo>() {
            @Override
            public void onFetched(FilterInfo filterInfo) {
                loadFilterInfo(filterInfo);
            }

            @Override
            public void onError(String err) {
                // Without filter info there is nothing to list, so the dialog closes.
                dismissDialog();
            }
        });
        // Logged on every view creation, independent of whether the fetch succeeds.
        AnalyticsUtil.getInstance().logEventWithOneParam("FILTER_SHOW",
                "source", "swipe"
        );
        DwhAnalyticUtil.getInstance().logEventWithOneParam("FILTER_SHOW",
                "source", "swipe"
        );
    }

    private void loadFilterInfo(FilterInfo filterInfo) {
        languages.clear();
        languages.addAll(filterInfo.getLanguage());

        selectedLanguages.clear();
        //初始化选中状态
        if (languages.size() > 0) {
            for (FilterInfo.LanguageInfo languageInfo : languages) {
                if (CardFilterHelper.getInstance().isLanguageSelected(languageInfo)) {
                    selectedLanguages.add(languageInfo);
                }
            }
        }

        // Layout manager and adapter are attached only once data arrives, so the list stays empty
        // until then; each load creates a new adapter.
        mRecyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        adapter = new SwipeFilterAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    class SwipeFilterAdapter extends RecyclerView.Adapter<SwipeFilterHolder> {

        @Override
        public SwipeFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_swipe_filter_info, parent, false);
            SwipeFilterHolder holder = new SwipeFilterHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(SwipeFilterHolder holder, int position) {
            FilterInfo.LanguageInfo languageInfo = languages.get(position);
            // The selection state is captured at bind time, and the click handler flips that
            // captured value.
            boolean selected = selectedLanguages.contains(languageInfo);
            holder.mSelectName.setSelected(selected);
            holder.mSelectName.setText(languageInfo.getLang());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.g(v);
                    // updateSelection triggers a full rebind that refreshes the captured state;
                    // setting the view directly gives immediate visual feedback.
                    updateSelection(languageInfo, !selected);
                    holder.mSelectName.setSelected(!selected);
                }
            });
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    }

    private void updateSelection(FilterInfo.LanguageInfo languageInfo, boolean isSelected) {
        if (isSelected) {
            addOrUpdateLanguage(selectedLanguages, languageInfo);
        } else {
            if (selectedLanguages.contains(languageInfo)) {
                selectedLanguages.remove(languageInfo);
            }
        }
        // Rebinds every row so each click listener captures the new selection state.
        adapter.notifyDataSetChanged();
    }

    private void addOrUpdateLanguage(List<FilterInfo.LanguageInfo> languageInfoList, FilterInfo.LanguageInfo languageInfo) {
        // An equal entry already present is replaced in place by the given instance, so selecting
        // an already selected entry adds no duplicate.
        if (languageInfoList.contains(languageInfo)) {
            int index = languageInfoList.indexOf(languageInfo);
            languageInfoList.set(index, languageInfo);
        } else {
            languageInfoList.add(languageInfo);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_swipe_filter_info;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * Called on submit after the filter is saved and before the dialog is dismissed.
         */
        void onFilterSubmitted();
    }

    public static class SwipeFilterHolder extends RecyclerView.ViewHolder {

        TextView mSelectName;

        SwipeFilterHolder(View itemView) {
            super(itemView);
            // Fills mSelectName through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }

    }
}
