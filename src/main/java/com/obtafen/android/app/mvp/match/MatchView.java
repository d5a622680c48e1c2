package com.obtafen.android.app.mvp.match;

import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchView extends FrameLayout {
  CircleImageView leftAvatar;
  CircleImageView rightAvatar;
  /**
   * Width the animation end listener applies to the right avatar's border.
   */
  public int borderWidth;

  protected MatchView() {
    super(null);
  }
}
