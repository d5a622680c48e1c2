/*
 * Supplies a content fragment that only inflates the frag_textmatch_mask layout, with no
 * presenter, state or event handling of its own.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtafen.android.R;

public class TextMatchMaskFragment
        extends AbstractTextMatchContentFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_textmatch_mask, container, false);
    }
}
