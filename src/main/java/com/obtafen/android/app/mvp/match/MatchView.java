/*
 * Swaps an avatar highlight when an animation ends: the nested listener gives the right avatar a
 * border of borderWidth in color -1 and sets the left avatar's border width to zero, so only one
 * avatar shows a border.
 */
package com.obtafen.android.app.mvp.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchView extends FrameLayout {
  CircleImageView leftAvatar;
  CircleImageView rightAvatar;
  public int borderWidth;

  protected MatchView() {
    super(null);
  }

  private static class AvatarBorderMoveListener extends AnimatorListenerAdapter {
    /**
     * Must be assigned before the animation ends, because onAnimationEnd dereferences it with no
     * null check.
     */
    MatchView matchView;

    // Moves the white border from the left avatar to the right one.
    @Override
    public void onAnimationEnd(Animator animator) {
      matchView.rightAvatar.setBorderWidth(matchView.borderWidth);
      matchView.rightAvatar.setBorderColor(-1);
      matchView.leftAvatar.setBorderWidth(0);
    }
  }
}
