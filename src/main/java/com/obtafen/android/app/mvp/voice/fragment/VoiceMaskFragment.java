/*
 * Inflates the mask layout without attaching it to container, binds its views through the
 * generated binding, and sets a fixed drawable as the background of the mask view.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.R;

public class VoiceMaskFragment extends AbstractVoiceContentFragment {

  View mMaskBackground;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_voice_mask, container, false);

    // Binding must come before the background call below, since mMaskBackground is assigned only
    // by VoiceMaskFragment_ViewBinding and would otherwise be null.
    ButterKnife.bind(this, view);

    mMaskBackground.setBackgroundResource(R.drawable.bg_new_voice_match_top);

    return view;
  }
}
