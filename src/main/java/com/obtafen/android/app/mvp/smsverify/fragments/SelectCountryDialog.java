/*
 * Shows a country picker dialog. After the view is created it loads countries from CountryHelper,
 * fills a RecyclerView through SelectCountryAdapter, and shows the letter index only for the
 * listed UI languages. For some languages the list is sorted by the pinyin of each label, and the
 * first country of each pinyin initial is flagged. Touching a letter on QuickIndexView scrolls to
 * the flagged country with that initial and vibrates. Tapping a country reports it through
 * CallBack and dismisses the dialog, and tapping the frame layout also dismisses it.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.obtafen.android.R;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.mvp.smsverify.CountryHelper;
import com.obtafen.android.app.mvp.smsverify.SelectCountryAdapter;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.view.QuickIndexView;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.ActivitySelectCountryCodeBinding;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectCountryDialog extends BaseDialog implements QuickIndexView.OnLetterChangedListener {
    private ActivitySelectCountryCodeBinding binding;
    private SelectCountryAdapter countryAdapter;
    /**
     * Languages, as returned by DeviceUtil.getLanguage, for which the quick letter index and the
     * initials are shown.
     */
    final List<String> indexVisibleLocales = Arrays.asList("en", "it", "pt", "zh-TW", "ro", "vi", "ar", "id", "hi", "tr", "ko", "ja", "de", "ru", "th", "es", "zh", "fr");
    /**
     * Languages for which the list is re-sorted by pinyin and index letters are matched against
     * the pinyin's first character instead of getInitial.
     */
    final List<String> pinyinSortLocales = Arrays.asList("ar", "zh", "zh-TW", "es", "pt", "fr", "de");
    private CallBack callBack;
    private Vibrator vibrator;
    private LinearLayoutManager layoutManager;
    /**
     * The same list passed to setCountries, which sorts it in place, so onLetterChanged sees the
     * sorted order.
     */
    private List<Country> countries;

    private void loadCountries() {
        countries = CountryHelper.getInstance().getCountries();
        boolean showInit = indexVisibleLocales.contains(DeviceUtil.getLanguage());
        setCountries(countries, showInit);
        binding.quickIndexView.setVisibility(showInit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_country_code;
    }

    @Override
    public void onLetterChanged(String word) {
        // There is nothing to scroll before the countries load or when there are none.
        if (ListUtil.isEmpty(countries)) {
            return;
        }

        // Must use the same key that setCountries uses when marking isFirst, or touched letters
        // would not match the flagged rows.
        if (pinyinSortLocales.contains(DeviceUtil.getLanguage())) {
            for (int i = 0; i < countries.size(); i++) {
                Country l = countries.get(i);
                // Each flagged row whose pinyin starts with the touched letter triggers a scroll
                // and a 50 ms vibration.
                if (l.isFirst() && word.equals(Pinyin.toPinyin(l.getLabel(),"").substring(0,1))) {
                    scrollToItem(binding.recyclerView, layoutManager,i);
                    vibrator.vibrate(50);
                }
            }
        } else {
            for (int i = 0; i < countries.size(); i++) {
                Country l = countries.get(i);
                // In these languages isFirst and getInitial come as CountryHelper supplied them,
                // because setCountries does not mark them.
                if (l.isFirst() && word.equals(l.getInitial())) {
                    scrollToItem(binding.recyclerView, layoutManager,i);
                    vibrator.vibrate(50);
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ActivitySelectCountryCodeBinding.bind(view);
        // Fetched before loadCountries, since letter touches vibrate through it.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        loadCountries();
        binding.quickIndexView.setOnLetterChangedListener(this);
        binding.frameLayout.setOnClickListener(this::onCloseClicked);

    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    /**
     * Brings the target row to the top of the list, choosing one of three ways depending on where
     * the row lies relative to the visible range.
     */
    private void scrollToItem(RecyclerView recyclerView, LinearLayoutManager layoutManager, int targetPosition) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        // 获取当前滚动的头部和尾部位置
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // When the row is at or above the first visible row, scrollToPosition leaves it as the top
        // row.
        if (targetPosition <= firstVisibleItem) {
            // 目标项在当前视图的上方
            recyclerView.scrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisibleItem) {
            // 目标项已经在当前视图中
            View targetView = layoutManager.findViewByPosition(targetPosition);
            // Scrolling by the row's top offset moves it to the top; for example, a row whose top
            // is at 240 px is scrolled up by 240.
            int scrollAmount = targetView != null ? targetView.getTop() : 0;
            recyclerView.scrollBy(0, scrollAmount);
        } else {
            // 目标项在当前视图的下方
            layoutManager.scrollToPositionWithOffset(targetPosition, 0);
        }
    }

    public void setCountries(List<Country> countries, boolean showInit) {
        // binding is null before onViewCreated, so earlier calls are ignored.
        if (binding == null || countries == null || countries.isEmpty()) {
            return; // Handle empty or invalid list
        }
        // A new layout manager and adapter are created on every call, replacing the previous ones.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        countryAdapter = new SelectCountryAdapter();
        countryAdapter.setShowInitials(showInit);
        if (pinyinSortLocales.contains(DeviceUtil.getLanguage())) {
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country data1, Country data2) {
                    // Labels are compared by their pinyin strings joined with no separator.
                    return Pinyin.toPinyin(data1.getLabel(),"").compareTo(Pinyin.toPinyin(data2.getLabel(),""));
                }
            });

            // mark the first country of each pinyin initial
            for (int i = 0; i < countries.size(); i++) {
                if (i == 0) {
                    countries.get(i).setFirst(true);
                } else {
                    Country l = countries.get(i);
                    Country ll = countries.get(i - 1);
                    l.setFirst(false);
                    // Example: for sorted rows "Aiji", "Aodaliya" and "Baxi", the second row's
                    // flag is cleared and the third is flagged because its initial differs.
                    if (Pinyin.toPinyin(l.getLabel(),"").substring(0,1).equals(Pinyin.toPinyin(ll.getLabel(),"").substring(0,1))) {
                        continue;
                    }
                    l.setFirst(true);
                }
            }
        }
        countryAdapter.setData(countries);
        binding.recyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new SelectCountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Country item, int position) {
                // callBack is optional, and the dialog still dismisses on selection without one.
                if (callBack != null) {
                    callBack.onCountrySelected(item);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Can be set before or after the list is built, since the click listener reads the field when
     * the tap happens.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public interface CallBack {
        void onCountrySelected(Country country);
    }
}
