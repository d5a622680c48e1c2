/*
 * Connects the gender and region picker dialog to its layout. The constructor looks up every view
 * the dialog uses in one pass. It stores labels, fee texts, discount rows, unlimited markers and
 * the banner on the dialog, and attaches debounced click listeners that forward taps to the
 * dialog's handlers. Nine tappable views are also kept in this binding, so unbind can detach their
 * listeners after it has cleared the dialog's fields. Unbind may run only once. Each lookup throws
 * when its id is missing, so a failed constructor leaves the earlier fields already set.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.jude.rollviewpager.RollPagerView;

public class DiscoverGenderDialog_ViewBinding implements Unbinder {
  private DiscoverGenderDialog target;

  /**
   * The views below are held only so unbind can remove their click listeners. The container and
   * region frame are held nowhere else, since the dialog has no field for them.
   */
  private View bothContentView;

  private View lgbtqContentView;

  private View boyContentView;

  private View girlContentView;

  private View rebuyView;

  private View banCoverView;

  private View goMatchView;

  private View containerView;

  private View videoRegionView;

  @UiThread
  public DiscoverGenderDialog_ViewBinding(final DiscoverGenderDialog target, View source) {
    this.target = target;

    View view;
    // The four option labels are only stored; the click handlers are attached to the content views
    // bound next.
    target.mBothText = Utils.findRequiredViewAsType(source, R.id.discover_tab_both_text, "field 'mBothText'", TextView.class);
    target.mGirlText = Utils.findRequiredViewAsType(source, R.id.discover_tab_girl_text, "field 'mGirlText'", TextView.class);
    target.mBoyText = Utils.findRequiredViewAsType(source, R.id.discover_tab_boy_text, "field 'mBoyText'", TextView.class);
    target.mLgbtqText = Utils.findRequiredViewAsType(source, R.id.discover_tab_lgbtq_text, "field 'mLgbtqText'", TextView.class);
    // Each content view is both stored on the dialog and given a listener, so one found view
    // serves both. The quoted text names both only for the missing-view error message.
    view = Utils.findRequiredView(source, R.id.discover_tab_both_content, "field 'mBothContent' and method 'onChooseBoyAndGirlBtnClicked'");
    target.mBothContent = view;
    bothContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The both and LGBTQ handlers receive the tapped view, while the boy and girl handlers
        // below take no argument.
        target.onChooseBoyAndGirlBtnClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tab_lgbtq_content, "field 'mLgbtqContent' and method 'onChooseLgbtqBtnClicked'");
    target.mLgbtqContent = view;
    lgbtqContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseLgbtqBtnClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tab_boy_content, "field 'mBoyContent' and method 'onChooseBoyBtnClicked'");
    target.mBoyContent = view;
    boyContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // No view is passed because this handler takes no parameters; the girl handler below works
        // the same way.
        target.onChooseBoyBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tab_girl_content, "field 'mGirlContent' and method 'onChooseGirlBtnClicked'");
    target.mGirlContent = view;
    girlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseGirlBtnClicked();
      }
    });
    // The current fee texts for each option come first, then the full fees; there is no full-fee
    // view for the both option.
    target.mTvMaleFee = Utils.findRequiredViewAsType(source, R.id.tv_male_fee, "field 'mTvMaleFee'", TextView.class);
    target.mTvFemaleFee = Utils.findRequiredViewAsType(source, R.id.tv_female_fee, "field 'mTvFemaleFee'", TextView.class);
    target.mTvLgbtqFee = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_fee, "field 'mTvLgbtqFee'", TextView.class);
    target.mTvBothFee = Utils.findRequiredViewAsType(source, R.id.tv_both_fee, "field 'mTvBothFee'", TextView.class);
    target.mTvFemaleFullFee = Utils.findRequiredViewAsType(source, R.id.tv_female_full_fee, "field 'mTvFemaleFullFee'", TextView.class);
    target.mTvMaleFullFee = Utils.findRequiredViewAsType(source, R.id.tv_male_full_fee, "field 'mTvMaleFullFee'", TextView.class);
    target.mTvLgbtqFullFee = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_full_fee, "field 'mTvLgbtqFullFee'", TextView.class);
    // The rebuy button is stored on the dialog as a plain View and forwards taps with the view
    // itself.
    view = Utils.findRequiredView(source, R.id.btn_rebuy, "field 'mRebuyBtn' and method 'onRebuyClicked'");
    target.mRebuyBtn = view;
    rebuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRebuyClicked(clickedView);
      }
    });
    // These are the unlimited markers for each of the four options and the fee containers for
    // girl, boy and LGBTQ only. They are fetched as plain Views without a type check.
    target.mBothUnlimited = Utils.findRequiredView(source, R.id.both_unlimited, "field 'mBothUnlimited'");
    target.mLgbtqUnlimited = Utils.findRequiredView(source, R.id.lgbtq_unlimited, "field 'mLgbtqUnlimited'");
    target.mBoyUnlimited = Utils.findRequiredView(source, R.id.boy_unlimited, "field 'mBoyUnlimited'");
    target.mGirlUnlimited = Utils.findRequiredView(source, R.id.girl_unlimited, "field 'mGirlUnlimited'");
    target.mGirlFeeContent = Utils.findRequiredView(source, R.id.girl_fee_content, "field 'mGirlFeeContent'");
    target.mBoyFeeContent = Utils.findRequiredView(source, R.id.boy_fee_content, "field 'mBoyFeeContent'");
    target.mLgbtqFeeContent = Utils.findRequiredView(source, R.id.lgbtq_fee_content, "field 'mLgbtqFeeContent'");
    // These are the region picker views: the flag row, the region image, and the name and fee
    // texts, with the RollPagerView banner bound among them. Each typed lookup throws if the
    // layout's view is of another class.
    target.mLlVideoRegionFlags = Utils.findRequiredViewAsType(source, R.id.ll_video_region_flags, "field 'mLlVideoRegionFlags'", LinearLayout.class);
    target.mIvVideoRegion = Utils.findRequiredViewAsType(source, R.id.iv_video_region, "field 'mIvVideoRegion'", ImageView.class);
    target.mGenderBanner = Utils.findRequiredViewAsType(source, R.id.gender_banner, "field 'mGenderBanner'", RollPagerView.class);
    target.mTvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'mTvRegionName'", TextView.class);
    target.mTvRegionFee = Utils.findRequiredViewAsType(source, R.id.tv_region_fee, "field 'mTvRegionFee'", TextView.class);
    // Discount rows come in two sets, top and regular. Each set has female, male and LGBTQ rows,
    // but none for the both option.
    target.mLlFemaleTopDiscount = Utils.findRequiredViewAsType(source, R.id.ll_female_top_discount, "field 'mLlFemaleTopDiscount'", LinearLayout.class);
    target.mLlMaleTopDiscount = Utils.findRequiredViewAsType(source, R.id.ll_male_top_discount, "field 'mLlMaleTopDiscount'", LinearLayout.class);
    target.mLlLgbtqTopDiscount = Utils.findRequiredViewAsType(source, R.id.ll_lgbtq_top_discount, "field 'mLlLgbtqTopDiscount'", LinearLayout.class);
    target.mLlFemaleDiscount = Utils.findRequiredViewAsType(source, R.id.ll_female_discount, "field 'mLlFemaleDiscount'", LinearLayout.class);
    target.mLlMaleDiscount = Utils.findRequiredViewAsType(source, R.id.ll_male_discount, "field 'mLlMaleDiscount'", LinearLayout.class);
    target.mLlLgbtqDiscount = Utils.findRequiredViewAsType(source, R.id.ll_lgbtq_discount, "field 'mLlLgbtqDiscount'", LinearLayout.class);
    // Every discount row has a left and a right text view. These twelve lookups follow the same
    // top-then-regular, female-male-LGBTQ order as the rows above.
    target.mTvFemaleTopDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_female_top_discount_left, "field 'mTvFemaleTopDiscountLeft'", TextView.class);
    target.mTvFemaleTopDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_female_top_discount_right, "field 'mTvFemaleTopDiscountRight'", TextView.class);
    target.mTvMaleTopDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_male_top_discount_left, "field 'mTvMaleTopDiscountLeft'", TextView.class);
    target.mTvMaleTopDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_male_top_discount_right, "field 'mTvMaleTopDiscountRight'", TextView.class);
    target.mTvLgbtqTopDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_top_discount_left, "field 'mTvLgbtqTopDiscountLeft'", TextView.class);
    target.mTvLgbtqTopDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_top_discount_right, "field 'mTvLgbtqTopDiscountRight'", TextView.class);
    target.mTvFemaleDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_female_discount_left, "field 'mTvFemaleDiscountLeft'", TextView.class);
    target.mTvFemaleDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_female_discount_right, "field 'mTvFemaleDiscountRight'", TextView.class);
    target.mTvMaleDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_male_discount_left, "field 'mTvMaleDiscountLeft'", TextView.class);
    target.mTvMaleDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_male_discount_right, "field 'mTvMaleDiscountRight'", TextView.class);
    target.mTvLgbtqDiscountLeft = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_discount_left, "field 'mTvLgbtqDiscountLeft'", TextView.class);
    target.mTvLgbtqDiscountRight = Utils.findRequiredViewAsType(source, R.id.tv_lgbtq_discount_right, "field 'mTvLgbtqDiscountRight'", TextView.class);
    // The ban cover is stored and clickable, while the ban lock bound below is only stored, with
    // no listener.
    view = Utils.findRequiredView(source, R.id.ban_cover, "field 'mBanCoverView' and method 'onBanCoverClick'");
    target.mBanCoverView = view;
    banCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBanCoverClick(clickedView);
      }
    });
    // One lookup serves field and handler: the view is cast to LinearLayout for the field, while
    // the listener is set on the uncast view.
    view = Utils.findRequiredView(source, R.id.video_gender_go_match, "field 'mVideoGenderGoMatch' and method 'onGoToMatch'");
    target.mVideoGenderGoMatch = Utils.castView(view, R.id.video_gender_go_match, "field 'mVideoGenderGoMatch'", LinearLayout.class);
    goMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGoToMatch(clickedView);
      }
    });
    target.mBanLockView = Utils.findRequiredView(source, R.id.ban_lock, "field 'mBanLockView'");
    // The container and the region frame have handlers but no dialog field, so the binding's own
    // references are the only handles unbind has on them.
    view = Utils.findRequiredView(source, R.id.discover_tab_container, "method 'onClickContainer'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickContainer(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video_region, "method 'onVideoRegionClick'");
    videoRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoRegionClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling the reference before clearing makes a second unbind throw instead of
    // running on an already cleared dialog.
    DiscoverGenderDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field the constructor set on the dialog is cleared here, so the dialog no longer holds
    // its views after unbind, whether or not a listener was also attached.
    target.mBothText = null;
    target.mGirlText = null;
    target.mBoyText = null;
    target.mLgbtqText = null;
    target.mBothContent = null;
    target.mLgbtqContent = null;
    target.mBoyContent = null;
    target.mGirlContent = null;
    target.mTvMaleFee = null;
    target.mTvFemaleFee = null;
    target.mTvLgbtqFee = null;
    target.mTvBothFee = null;
    target.mTvFemaleFullFee = null;
    target.mTvMaleFullFee = null;
    target.mTvLgbtqFullFee = null;
    target.mRebuyBtn = null;
    target.mBothUnlimited = null;
    target.mLgbtqUnlimited = null;
    target.mBoyUnlimited = null;
    target.mGirlUnlimited = null;
    target.mGirlFeeContent = null;
    target.mBoyFeeContent = null;
    target.mLgbtqFeeContent = null;
    target.mLlVideoRegionFlags = null;
    target.mIvVideoRegion = null;
    target.mGenderBanner = null;
    target.mTvRegionName = null;
    target.mTvRegionFee = null;
    target.mLlFemaleTopDiscount = null;
    target.mLlMaleTopDiscount = null;
    target.mLlLgbtqTopDiscount = null;
    target.mLlFemaleDiscount = null;
    target.mLlMaleDiscount = null;
    target.mLlLgbtqDiscount = null;
    target.mTvFemaleTopDiscountLeft = null;
    target.mTvFemaleTopDiscountRight = null;
    target.mTvMaleTopDiscountLeft = null;
    target.mTvMaleTopDiscountRight = null;
    target.mTvLgbtqTopDiscountLeft = null;
    target.mTvLgbtqTopDiscountRight = null;
    target.mTvFemaleDiscountLeft = null;
    target.mTvFemaleDiscountRight = null;
    target.mTvMaleDiscountLeft = null;
    target.mTvMaleDiscountRight = null;
    target.mTvLgbtqDiscountLeft = null;
    target.mTvLgbtqDiscountRight = null;
    target.mBanCoverView = null;
    target.mVideoGenderGoMatch = null;
    target.mBanLockView = null;

    // Listeners come off in the order they were attached, each through the binding's own
    // reference. The dialog fields above are already null, and two of these views never had a
    // dialog field.
    bothContentView.setOnClickListener(null);
    bothContentView = null;
    lgbtqContentView.setOnClickListener(null);
    lgbtqContentView = null;
    boyContentView.setOnClickListener(null);
    boyContentView = null;
    girlContentView.setOnClickListener(null);
    girlContentView = null;
    rebuyView.setOnClickListener(null);
    rebuyView = null;
    banCoverView.setOnClickListener(null);
    banCoverView = null;
    goMatchView.setOnClickListener(null);
    goMatchView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    // After this the binding holds no views, so a binding that is still referenced no longer keeps
    // the layout alive.
    videoRegionView.setOnClickListener(null);
    videoRegionView = null;
  }
}
