/*
 * Binds the VIP store layout's views into fields of a VIPStoreActivity and routes five clickable
 * views to its handler methods, and unbind undoes all of it. The constructor looks up each view by
 * id in the source view and casts it to the field's type. It also keeps the clickable views in
 * private fields so unbind can remove their listeners later. Build one binding per inflated layout
 * and call unbind only once, because a second call throws.
 */
package com.obtafen.android.app.mvp.vipstore;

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

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.jude.rollviewpager.RollPagerView;

public class VIPStoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private VIPStoreActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the same view also sits in the
   * target's mTodayGemsCount.
   */
  private View viewTodayGems;

  private View viewContainer;

  /**
   * The close icon has no field on the target, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View viewClose;

  private View viewGetVipConfirm;

  private View viewRegionVipContent;

  @UiThread
  public VIPStoreActivity_ViewBinding(final VIPStoreActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesViewpager = Utils.findRequiredViewAsType(source, R.id.des_viewpager, "field 'mDesViewpager'", RollPagerView.class);
    target.mGetVipPrice = Utils.findRequiredViewAsType(source, R.id.getVipPrice, "field 'mGetVipPrice'", TextView.class);
    target.mGetVipTrialPrice = Utils.findRequiredViewAsType(source, R.id.getVipTrialPrice, "field 'mGetVipTrialPrice'", TextView.class);
    // Found untyped first so that the same view object can be cast into the field and also kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.getVipConfirm, "field 'mGetVipConfirm' and method 'onGetVipConfirmClicked'");
    target.mGetVipConfirm = Utils.castView(view, R.id.getVipConfirm, "field 'mGetVipConfirm'", TextView.class);
    viewGetVipConfirm = view;
    // The debouncing listener suppresses a click that follows too quickly after one already
    // handled, so a fast double tap here calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVipConfirmClicked();
      }
    });
    target.mGetVipWrapper = Utils.findRequiredViewAsType(source, R.id.get_vip_wrapper, "field 'mGetVipWrapper'", LinearLayout.class);
    target.mDisableWrapper = Utils.findRequiredViewAsType(source, R.id.disable_wrapper, "field 'mDisableWrapper'", LinearLayout.class);
    target.mClaimGemsWrapper = Utils.findRequiredViewAsType(source, R.id.claim_gems_wrapper, "field 'mClaimGemsWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.todayGems, "field 'mTodayGemsCount' and method 'onClaimGemsClicked'");
    target.mTodayGemsCount = Utils.castView(view, R.id.todayGems, "field 'mTodayGemsCount'", DefaultBtnTextView.class);
    viewTodayGems = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClaimGemsClicked();
      }
    });
    target.mExtraInfoTittle = Utils.findRequiredViewAsType(source, R.id.extra_info_tittle, "field 'mExtraInfoTittle'", TextView.class);
    target.mExtraInfoContent = Utils.findRequiredViewAsType(source, R.id.extra_info_content, "field 'mExtraInfoContent'", TextView.class);
    target.mClaimGemsNotice = Utils.findRequiredViewAsType(source, R.id.claim_gems_notice, "field 'mClaimGemsNotice'", TextView.class);
    target.mPrimeTitle = Utils.findRequiredViewAsType(source, R.id.prime_title, "field 'mPrimeTitle'", TextView.class);
    // Taken as a plain View, so no type check is made for this id.
    target.mIvClaimed = Utils.findRequiredView(source, R.id.iv_claimed, "field 'mIvClaimed'");
    // The stub is bound before inflation. An inflated ViewStub removes itself from the hierarchy,
    // so after that this field refers to a detached stub.
    target.mVsFreePop = Utils.findRequiredViewAsType(source, R.id.vs_free_pop, "field 'mVsFreePop'", ViewStub.class);
    target.mRvMultiProducts = Utils.findRequiredViewAsType(source, R.id.rv_multi_products, "field 'mRvMultiProducts'", RecyclerView.class);
    target.mRegionVipLine = Utils.findRequiredView(source, R.id.region_vip_line, "field 'mRegionVipLine'");
    view = Utils.findRequiredView(source, R.id.region_vip_content, "field 'mRegionVipContent' and method 'onRegionVipClicked'");
    target.mRegionVipContent = view;
    viewRegionVipContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionVipClicked();
      }
    });
    target.mRegionVipDes = Utils.findRequiredViewAsType(source, R.id.region_vip_des, "field 'mRegionVipDes'", TextView.class);
    target.mRegionVipCount = Utils.findRequiredViewAsType(source, R.id.region_vip_count, "field 'mRegionVipCount'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    target.mVsGetCoin = Utils.findRequiredViewAsType(source, R.id.vs_get_coin, "field 'mVsGetCoin'", ViewStub.class);
    // The outer container and the ivClose icon below both call onGetVipCloseClicked, so tapping
    // either one takes the same path.
    view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onGetVipCloseClicked'");
    target.mContainer = view;
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVipCloseClicked();
      }
    });
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    // The description names only the method, because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onGetVipCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVipCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPStoreActivity target = this.target;
    // target is cleared on the next line, so any later unbind call fails here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields drops the activity's references to the layout, so later use of them
    // shows up as a null instead of reaching stale views.
    target.mTitle = null;
    target.mDesViewpager = null;
    target.mGetVipPrice = null;
    target.mGetVipTrialPrice = null;
    target.mGetVipConfirm = null;
    target.mGetVipWrapper = null;
    target.mDisableWrapper = null;
    target.mClaimGemsWrapper = null;
    target.mTodayGemsCount = null;
    target.mExtraInfoTittle = null;
    target.mExtraInfoContent = null;
    target.mClaimGemsNotice = null;
    target.mPrimeTitle = null;
    target.mIvClaimed = null;
    target.mVsFreePop = null;
    target.mRvMultiProducts = null;
    target.mRegionVipLine = null;
    target.mRegionVipContent = null;
    target.mRegionVipDes = null;
    target.mRegionVipCount = null;
    target.mTitleView = null;
    target.mVsGetCoin = null;
    target.mContainer = null;
    target.mContent = null;

    // Each anonymous listener captures the target activity, so the listeners are removed to stop
    // the views from keeping it reachable.
    viewGetVipConfirm.setOnClickListener(null);
    viewGetVipConfirm = null;
    viewTodayGems.setOnClickListener(null);
    viewTodayGems = null;
    viewRegionVipContent.setOnClickListener(null);
    viewRegionVipContent = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
