/*
 * Supplies a FragmentStatePagerAdapter with a list of AbstractTextMatchContentFragment pages given
 * at construction. The page count follows the list size, and a null list counts as zero pages.
 */
package com.obtafen.android.app.mvp.textmatch.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtafen.android.app.mvp.textmatch.fragment.AbstractTextMatchContentFragment;

import java.util.List;

public class TextMatchVerticalViewPagerAdapter extends FragmentStatePagerAdapter {
  /**
   * Held by reference, so changes to the list appear only after the pager is told the data
   * changed.
   */
  private List<AbstractTextMatchContentFragment> fragments;

  @Override
  public int getCount() {
    // With a null list the count is 0, so the pager never asks getItem for a page.
    return fragments != null ? fragments.size() : 0;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    // The pager only passes positions below getCount, so the list lookup stays in range whenever
    // the list is set.
    return fragments != null ? fragments.get(position) : null;
  }

  protected TextMatchVerticalViewPagerAdapter() {
    super(null);
  }

  public TextMatchVerticalViewPagerAdapter(@NonNull FragmentManager fm,
      List<AbstractTextMatchContentFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }
}
