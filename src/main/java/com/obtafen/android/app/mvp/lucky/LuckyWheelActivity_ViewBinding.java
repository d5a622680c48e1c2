/*
 * Binds the lucky wheel activity's fields to views and click handlers, and releases them again.
 * The constructor finds each required view by id in the source view, casts it and assigns it to
 * the activity field. The off count layout and close button get debouncing listeners that call
 * onCouponClicked and onClickClose. References to those two views are kept so that unbind can
 * detach their listeners after nulling every field. A second unbind throws.
 */
package com.obtafen.android.app.mvp.lucky;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.lottery.LotteryView;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View offLayoutView;

  private View closeView;

  @UiThread
  public LuckyWheelActivity_ViewBinding(final LuckyWheelActivity target, View source) {
    this.target = target;

    View view;
    target.lotteryView = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'lotteryView'", LotteryView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.offCountdownTv = Utils.findRequiredViewAsType(source, R.id.off_countdown_tv, "field 'offCountdownTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", FrameLayout.class);
    target.scoreIv = Utils.findRequiredViewAsType(source, R.id.score_iv, "field 'scoreIv'", ImageView.class);
    target.scoreTs = Utils.findRequiredViewAsType(source, R.id.score_ts, "field 'scoreTs'", TextSwitcher.class);
    target.gemsIv = Utils.findRequiredViewAsType(source, R.id.gem_iv, "field 'gemsIv'", ImageView.class);
    target.gemsTs = Utils.findRequiredViewAsType(source, R.id.gem_ts, "field 'gemsTs'", TextSwitcher.class);
    // The same view serves as a field and as a click target, so it is looked up once and then
    // cast, with the message naming both uses.
    view = Utils.findRequiredView(source, R.id.off_layout, "field 'offLayout' and method 'onCouponClicked'");
    target.offLayout = Utils.castView(view, R.id.off_layout, "field 'offLayout'", LinearLayout.class);
    offLayoutView = view;
    // Butter Knife's debouncing listener drops clicks that follow too closely, and the activity
    // adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClicked();
      }
    });
    target.offTv = Utils.findRequiredViewAsType(source, R.id.off_tv, "field 'offTv'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.resultIv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'resultIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.resultSpaceView = Utils.findRequiredView(source, R.id.result_space_view, "field 'resultSpaceView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    // The close button has no field, so this reference is the only handle to it.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyWheelActivity target = this.target;
    // target is cleared on the first call, so a repeat call fails here instead of nulling fields
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lotteryView = null;
    target.contentTv = null;
    target.offCountdownTv = null;
    target.errorLayout = null;
    target.scoreIv = null;
    target.scoreTs = null;
    target.gemsIv = null;
    target.gemsTs = null;
    target.offLayout = null;
    target.offTv = null;
    target.resultLayout = null;
    target.resultIv = null;
    target.resultTv = null;
    target.resultSpaceView = null;
    target.mContentView = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from calling
    // it after unbind.
    offLayoutView.setOnClickListener(null);
    offLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
