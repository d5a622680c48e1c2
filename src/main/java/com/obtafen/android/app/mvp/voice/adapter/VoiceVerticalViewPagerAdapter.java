/*
 * Backs a vertical pager with the two voice content fragments given at construction. The count is
 * always two, and each position returns the same instance it was built with: position 0 the first
 * fragment, position 1 the second.
 */
package com.obtafen.android.app.mvp.voice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtafen.android.app.mvp.voice.fragment.AbstractVoiceContentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceVerticalViewPagerAdapter extends FragmentStatePagerAdapter {
    private AbstractVoiceContentFragment firstFragment;
    private AbstractVoiceContentFragment secondFragment;
    private List<AbstractVoiceContentFragment> fragments;

    public VoiceVerticalViewPagerAdapter(FragmentManager supportFragmentManager, AbstractVoiceContentFragment firstFragment, AbstractVoiceContentFragment secondFragment) {
        super(supportFragmentManager);
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        // Copied into an ArrayList, so getItem with position 2 or a negative position throws
        // IndexOutOfBoundsException rather than returning null.
        this.fragments = new ArrayList<>(Arrays.asList(this.firstFragment, this.secondFragment));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
