/*
 * Base for text-match content fragments: it keeps the owning TextMatchFragment given through
 * setTextMatchFragment and offers empty shown/hidden hooks for subclasses to override.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import com.obtafen.android.app.mvp.common.BaseFragment;

public class AbstractTextMatchContentFragment extends BaseFragment {

    private TextMatchFragment textMatchFragment;

    public TextMatchFragment getTextMatchFragment() {
        return textMatchFragment;
    }

    public void onContentShown() {

    }

    public void onContentHidden() {

    }

    public void setTextMatchFragment(TextMatchFragment textMatchFragment) {
        this.textMatchFragment = textMatchFragment;
    }
}
