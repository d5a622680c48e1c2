/*
 * Hosts the text-match screen. On a fresh start it lays out the activity, adds the text-match
 * fragment to the content container under a fixed tag and sets the page source. Every saved state
 * bundle is cleared, so a recreated activity gets an empty bundle and takes the fresh-start path
 * again.
 */
package com.obtafen.android.app.mvp.textmatch;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.textmatch.fragment.TextMatchFragment;

public class TextMatchActivity extends BaseAgoraActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_match);

        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,
                    getOrCreateFragment(), "TEXT_MATCH_FRAGMENT_TAG").commit();
            setPageSource("recommend");
        }
    }

    // Saved state is dropped so the fragment is always created anew
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.clear();
        outPersistentState.clear();
    }

    /**
     * Reuses a fragment already registered under the tag, or makes a new one. Either way the
     * fragment is handed this activity before it is added.
     */
    private TextMatchFragment getOrCreateFragment() {
        TextMatchFragment textMatchFragment = (TextMatchFragment) getSupportFragmentManager().findFragmentByTag("TEXT_MATCH_FRAGMENT_TAG");
        if (textMatchFragment == null) {
            textMatchFragment = new TextMatchFragment();
        }
        textMatchFragment.setAgoraActivity(this);
        return textMatchFragment;
    }
}
