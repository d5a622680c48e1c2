/*
 * Shows a message that a voice match ended, built from who left and the partner's first name.
 * setMatchInfo stores the match and the self-leave flag, and must be called before onViewCreated
 * for them to reach the text. Otherwise oldMatch is null and isSelfLeave false. onCreateView
 * inflates, binds and colours the text view, and onViewCreated fills it.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.util.ResourceUtil;

public class VoiceMatchLeaveFragment extends AbstractVoiceSubFragment {
  TextView mTextView;

  View mMainContent;

  private OldMatch oldMatch;
  private boolean isSelfLeave;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_voice_match_leave, container, false);

    ButterKnife.bind(this, view);

    mTextView.setTextColor(ResourceUtil.getColor(R.color.main_theme_text_color));

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    String partnerName = null;
    // Any null link in the chain leaves partnerName null, which is passed on to getMatchLeaveText
    // as is.
    if (oldMatch != null && oldMatch.getMatchRoom() != null
        && oldMatch.getMatchRoom().getFirstMatchUserWrapper() != null) {
      partnerName = oldMatch.getMatchRoom().getFirstMatchUserWrapper().getFirstName();
    }
    String text = ResourceUtil.getMatchLeaveText(isSelfLeave, partnerName);
    mTextView.setText(text);
  }

  public void setMatchInfo(OldMatch oldMatch, boolean isSelfLeave) {
    this.oldMatch = oldMatch;
    this.isSelfLeave = isSelfLeave;

  }

  @Override
  public void onRelease() {

  }
}
