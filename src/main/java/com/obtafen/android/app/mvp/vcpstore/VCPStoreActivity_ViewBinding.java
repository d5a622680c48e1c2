/*
 * Looks up the activity's views in a given root view, stores them into the activity's fields, and
 * routes clicks on six views to the activity's handler methods. The constructor does every lookup
 * and attaches every listener in one pass, and throws as soon as a view is absent or has the wrong
 * type. The six clickable views are also kept in fields of this object. unbind must run once,
 * after the constructor, and undoes that work: it clears the activity's view fields, then detaches
 * each stored click listener and drops its view.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.CustomTitleView;
import com.jude.rollviewpager.RollPagerView;

public class VCPStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released, which is what a second unbind call checks.
   */
  private VCPStoreActivity target;

  /**
   * The clickable views below are held only so unbind can remove their listeners; each anonymous
   * listener captures the activity, so leaving it attached keeps the activity reachable from the
   * view.
   */
  private View getVipConfirmView;

  private View containerView;

  private View rebateClaimBtnView;

  private View closeVipView;

  private View rebateGuideFirstView;

  private View rebateGuideSecondView;

  @UiThread
  public VCPStoreActivity_ViewBinding(final VCPStoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is missing from source or the view is not of the requested class, so a layout change
    // fails here at bind time rather than as a later null.
    target.mTitle = Utils.findRequiredViewAsType(source, 2131362106, "field 'mTitle'", TextView.class);
    target.mDesViewpager = Utils.findRequiredViewAsType(source, 2131364341, "field 'mDesViewpager'", RollPagerView.class);
    // This view is looked up once and used twice: it is cast to TextView for the field, and it
    // gets a click listener, which needs only a plain View.
    view = Utils.findRequiredView(source, 2131363818, "field 'mGetVipConfirm' and method 'onGetVipConfirmClicked'");
    target.mGetVipConfirm = Utils.castView(view, 2131363818, "field 'mGetVipConfirm'", TextView.class);
    getVipConfirmView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap runs onGetVipConfirmClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGetVipConfirmClicked();
      }
    });
    target.mGetVipWrapper = Utils.findRequiredViewAsType(source, 2131362717, "field 'mGetVipWrapper'", LinearLayout.class);
    target.mDisableWrapper = Utils.findRequiredViewAsType(source, 2131362675, "field 'mDisableWrapper'", LinearLayout.class);
    target.mClaimGemsWrapper = Utils.findRequiredViewAsType(source, 2131362650, "field 'mClaimGemsWrapper'", LinearLayout.class);
    target.mExtraInfoContent = Utils.findRequiredViewAsType(source, 2131363773, "field 'mExtraInfoContent'", TextView.class);
    target.mValidityTime = Utils.findRequiredViewAsType(source, 2131364205, "field 'mValidityTime'", TextView.class);
    target.mVsFreePop = Utils.findRequiredViewAsType(source, 2131364350, "field 'mVsFreePop'", ViewStub.class);
    target.mRvMultiProducts = Utils.findRequiredViewAsType(source, 2131363309, "field 'mRvMultiProducts'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131363106, "field 'mTitleView'", CustomTitleView.class);
    // mContainer stays a plain View, and clicking it runs the same close handler as the view bound
    // further down, so both views close the screen the same way.
    view = Utils.findRequiredView(source, 2131362212, "field 'mContainer' and method 'onGetVipCloseClicked'");
    target.mContainer = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGetVipCloseClicked();
      }
    });
    target.mContent = Utils.findRequiredView(source, 2131362652, "field 'mContent'");
    target.mTvVcpSavedCoins = Utils.findRequiredViewAsType(source, 2131364206, "field 'mTvVcpSavedCoins'", TextView.class);
    target.mRebateGuideView = Utils.findRequiredView(source, 2131362875, "field 'mRebateGuideView'");
    target.mRebateGuideDes = Utils.findRequiredViewAsType(source, 2131364204, "field 'mRebateGuideDes'", TextView.class);
    target.mRebateClaimView = Utils.findRequiredView(source, 2131362874, "field 'mRebateClaimView'");
    target.mRebateClaimDes = Utils.findRequiredViewAsType(source, 2131364203, "field 'mRebateClaimDes'", TextView.class);
    view = Utils.findRequiredView(source, 2131364201, "field 'mRebateClaimBtn' and method 'onClaimClick'");
    target.mRebateClaimBtn = view;
    rebateClaimBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClaimClick();
      }
    });
    target.mBeautyVcpGuide = Utils.findRequiredView(source, 2131364202, "field 'mBeautyVcpGuide'");
    // Bound only for its click and never stored into the activity; closeVipView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, 2131363704, "method 'onGetVipCloseClicked'");
    closeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGetVipCloseClicked();
      }
    });
    // Two separate views both forward to onRebateGuideClick, which takes no argument, so the
    // handler cannot tell which one was tapped.
    view = Utils.findRequiredView(source, 2131362558, "method 'onRebateGuideClick'");
    rebateGuideFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRebateGuideClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362557, "method 'onRebateGuideClick'");
    rebateGuideSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRebateGuideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VCPStoreActivity target = this.target;
    // Checking and nulling target before anything else makes a second unbind fail at once, instead
    // of failing on the listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesViewpager = null;
    target.mGetVipConfirm = null;
    target.mGetVipWrapper = null;
    target.mDisableWrapper = null;
    target.mClaimGemsWrapper = null;
    target.mExtraInfoContent = null;
    target.mValidityTime = null;
    target.mVsFreePop = null;
    target.mRvMultiProducts = null;
    target.mTitleView = null;
    target.mContainer = null;
    target.mContent = null;
    target.mTvVcpSavedCoins = null;
    target.mRebateGuideView = null;
    target.mRebateGuideDes = null;
    target.mRebateClaimView = null;
    target.mRebateClaimDes = null;
    target.mRebateClaimBtn = null;
    target.mBeautyVcpGuide = null;

    // Listeners are removed through the views held by this object, because the activity's own
    // references were just cleared and some of these views were never stored in the activity.
    getVipConfirmView.setOnClickListener(null);
    getVipConfirmView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    rebateClaimBtnView.setOnClickListener(null);
    rebateClaimBtnView = null;
    closeVipView.setOnClickListener(null);
    closeVipView = null;
    rebateGuideFirstView.setOnClickListener(null);
    rebateGuideFirstView = null;
    rebateGuideSecondView.setOnClickListener(null);
    rebateGuideSecondView = null;
  }
}
