/*
 * Binds AgencyVideoAnswerActivity to its layout. It stores eight views in the activity's fields
 * and wires debounced clicks: on the accept frame to onAccept() and on the cancel view to
 * onCancel(). The accept frame is both a field and a click target, so it is looked up once and
 * then cast. unbind() clears the eight fields and both listeners, and it throws
 * IllegalStateException if called a second time.
 */
package com.obtafen.android.app.mvp.videoanswer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.match.MatchView;
import com.obtafen.android.app.widget.swipecard.loading.RadarView;

public class AgencyVideoAnswerActivity_ViewBinding implements Unbinder {
  private AgencyVideoAnswerActivity target;

  private View acceptLayoutView;

  private View cancelView;

  /**
   * Every lookup is required, so the layout must contain all nine ids or construction fails.
   */
  @UiThread
  public AgencyVideoAnswerActivity_ViewBinding(final AgencyVideoAnswerActivity target,
      View source) {
    this.target = target;

    target.mMatchAvatar = Utils.findRequiredViewAsType(source, R.id.match_avatar, "field 'mMatchAvatar'", MatchView.class);
    target.feeTextView = Utils.findRequiredViewAsType(source, R.id.fee_text_view, "field 'feeTextView'", TextView.class);
    target.feeDiscountTextView = Utils.findRequiredViewAsType(source, R.id.fee_discount_text_view, "field 'feeDiscountTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pc_m_video_accept_frameLayout, "field 'mPcGirlAcceptAnimationLayout' and method 'onAccept'");
    // castView checks the view that was already found against FrameLayout instead of looking it up
    // a second time.
    target.mPcGirlAcceptAnimationLayout = Utils.castView(view, R.id.pc_m_video_accept_frameLayout, "field 'mPcGirlAcceptAnimationLayout'", FrameLayout.class);
    acceptLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, and onAccept() adds its own
    // DoubleClickUtil check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccept();
      }
    });
    target.mPcGirlAcceptAnimationText = Utils.findRequiredViewAsType(source, R.id.pc_m_video_accept_canceldTimer, "field 'mPcGirlAcceptAnimationText'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.mToast = Utils.findRequiredView(source, R.id.toast, "field 'mToast'");
    target.mMatchRadar = Utils.findRequiredViewAsType(source, R.id.match_video_animation, "field 'mMatchRadar'", RadarView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    // Kept only so that unbind() can detach its listener; the cancel view is not stored on the
    // activity.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyVideoAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind() throw.
    this.target = null;

    target.mMatchAvatar = null;
    target.feeTextView = null;
    target.feeDiscountTextView = null;
    target.mPcGirlAcceptAnimationLayout = null;
    target.mPcGirlAcceptAnimationText = null;
    target.status = null;
    target.mToast = null;
    target.mMatchRadar = null;

    // Once the listeners are detached, taps no longer reach onAccept() or onCancel() on an
    // activity whose fields are now null.
    acceptLayoutView.setOnClickListener(null);
    acceptLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
