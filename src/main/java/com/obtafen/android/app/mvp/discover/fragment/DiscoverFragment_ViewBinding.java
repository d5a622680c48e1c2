/*
 * Binds DiscoverFragment's video page view from the inflated layout and clears it on unbind, in
 * Butter Knife form; no click listeners are involved.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obtafen.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DiscoverFragment_ViewBinding implements Unbinder {
   private DiscoverFragment target;

   @UiThread
   public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
      this.target = target;
      // Throws if the layout lacks this id, so binding fails at creation rather than later.
      target.mVideoPageView = Utils.findRequiredView(source, R.id.video_page_view, "field 'mVideoPageView'");
   }

   @Override
   @CallSuper
   public void unbind() {
      DiscoverFragment target = this.target;
      if (target == null) {
         // A second unbind throws, because the first call already set target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mVideoPageView = null;
      }
   }
}
