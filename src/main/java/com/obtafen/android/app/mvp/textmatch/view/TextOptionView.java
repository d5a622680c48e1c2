/*
 * Drives an option panel with two tappable areas, showing the chosen gender and the region
 * selected in a TextMatchOption. Callers call bind before show, because show runs loadOptions,
 * which reads the bound option at once. loadOptions fetches the optional country list
 * asynchronously, merges default and extra options, and looks up the bound option's key to pick
 * the region shown. Taps on the content container and on the left layout are debounced and
 * forwarded to the Listener as first-option and second-option selections.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.text.TextUtils;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchCountryOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.response.TextMatchOptionalCountrysResponse;
import com.obtafen.android.app.helper.TextMatchRegionOptionHelper;
import com.obtafen.android.app.mvp.discover.view.BaseDiscoverView;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.StubTextOptionBinding;

import java.util.ArrayList;
import java.util.List;

public class TextOptionView implements BaseDiscoverView {
    private View view;
    private final StubTextOptionBinding binding;
    private OldUser user;
    private TextMatchOption option;
    /**
     * Holds TextMatchCountryOption entries from fetches; it is cleared only when a response
     * carries default options, otherwise extra options are appended to what is already there.
     */
    private List options = new ArrayList();
    private Listener listener;

    public TextOptionView(View view) {
        this.view = view;
        this.binding = StubTextOptionBinding.bind(view);
        this.binding.contentContainer.setOnClickListener(this::onFirstClick);
        this.binding.leftLayout.setOnClickListener(this::onSecondClick);
    }

    private void onFirstClick(View view) {
        fireFirstOption();
    }

    private void onSecondClick(View view) {
        fireSecondOption();
    }

    /**
     * Sets the gender title and icon synchronously, then requests the region list. The region
     * subtitle changes only when the callback delivers a non-null response; errors leave it as it
     * was.
     */
    private void loadOptions() {
        if (binding == null) {
            return;
        }

        binding.titleText.setText(option.getGenderString());
        binding.firstIcon.setImageResource(option.getGenderOptionIcon());

        TextMatchRegionOptionHelper.getInstance().getOptionalCountrys(new BaseGetObjectCallback<TextMatchOptionalCountrysResponse>() {
            @Override
            public void onFetched(TextMatchOptionalCountrysResponse response) {
                if (response != null) {
                    if (!ListUtil.isEmpty(response.getMatchDefaultOptions())) {
                        // Default options replace the previous list and extra options go after
                        // them, so the key search below meets defaults first.
                        options.clear();
                        options.addAll(response.getMatchDefaultOptions());
                    }
                    if (!ListUtil.isEmpty(response.getMatchMoreOptions())) {
                        options.addAll(response.getMatchMoreOptions());
                    }
                    String selectOptionKey = option.getKey();
                    TextMatchCountryOption countryOption = null;
                    // An empty key means no region was chosen, so the retry-search placeholder is
                    // shown without searching.
                    if (TextUtils.isEmpty(selectOptionKey)) {
                        showRegion(null);
                    } else {
                        // Linear search by key; if nothing matches, countryOption stays null and
                        // showRegion falls back to the placeholder as well.
                        if (!ListUtil.isEmpty(options)) {
                            for (int i = 0; i < options.size(); i++) {
                                if (selectOptionKey.equals(((TextMatchCountryOption) options.get(i)).getKey())) {
                                    countryOption = (TextMatchCountryOption) options.get(i);
                                    break;
                                }
                            }
                        }
                        showRegion(countryOption);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Hides both the flag icon and the animation first, so that only the one for the current state
     * ends up visible: the animation with retry text for null, otherwise the icon with the
     * option's local region name.
     */
    private void showRegion(TextMatchCountryOption option) {
        if (binding == null) {
            return;
        }
        binding.secondIcon.setVisibility(View.GONE);
        binding.animationView.setVisibility(View.GONE);

        if (option == null) {
            binding.animationView.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(ResourceUtil.getString(R.string.host_text_match_retry_search_desc));
        } else {
            binding.secondIcon.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(option.getLocalRegionName());
        }
    }

    /**
     * Hides the panel before dropping the view reference; after this, show and hide return early
     * because view is null.
     */
    @Override
    public void destroy() {
        hide();
        this.view = null;
    }

    public void hide() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public void bind(OldUser user, TextMatchOption option) {
        this.user = user;
        this.option = option;
    }

    /**
     * Ignored when DoubleClickUtil reports a repeated tap or when no listener is set; it can also
     * be called directly, outside the click handler.
     */
    public void fireFirstOption() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onFirstOptionSelected();
        }
    }

    public void fireSecondOption() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onSecondOptionSelected();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Requires bind to have been called first, since loadOptions dereferences option; the options
     * are fetched again on every show.
     */
    public void show() {
        if (view == null || binding == null) {
            return;
        }
        loadOptions();
        view.setVisibility(View.VISIBLE);
    }

    public interface Listener {
        void onSecondOptionSelected();

        void onFirstOptionSelected();
    }
}
