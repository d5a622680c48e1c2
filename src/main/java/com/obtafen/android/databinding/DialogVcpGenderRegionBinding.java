/*
 * Binds a large dialog layout whose root is a FrameLayout, exposing each required descendant as a
 * public final field typed to the class the caller expects. bind searches the root for every child
 * by id, one after another, and only after the last search succeeds does it cast the root and call
 * the private constructor. The first id that finds nothing ends the search and is reported by
 * resource name in a NullPointerException. Several fields are typed as plain View, so callers cast
 * them for widget-specific calls. The binding only finds views; it sets no adapters, listeners or
 * text.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obtafen.android.app.view.DefaultCommonButton;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.jude.rollviewpager.RollPagerView;
import com.obtafen.android.R;

/**
 * Every field is final and set once in the constructor, so the binding is fixed to one inflated
 * view tree and must be rebuilt with bind if that tree is inflated again.
 */
public final class DialogVcpGenderRegionBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class before construction; getRoot is
   * its only accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Material AppBarLayout found by its own id; it is a separate field from appBar further down,
   * and bind does not check how the two relate.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * primaryImage through quaternaryImage are four separate required ImageViews, each found by its
   * own id; none is optional, so removing any from the layout makes bind throw.
   */
  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final ImageView tertiaryImage;

  @NonNull
  public final ImageView quaternaryImage;

  /**
   * bind matches views by id only, so the names of contentLayout and the top, middle and footer
   * layouts say nothing checked about where they sit in the hierarchy.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * The three panels and the left and right layouts are all LinearLayouts; because they share a
   * type, a mix-up in bind's argument list would not be caught by the compiler.
   */
  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * One of two RecyclerViews in this binding, the other being regionRecycler; neither gets an
   * adapter or layout manager here, so the caller must set both before items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as the custom StoryLikeSlideGroup type; findChildViewById casts whatever view carries
   * this id to that type, so a different class in the layout fails with ClassCastException during
   * bind.
   */
  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  /**
   * This is the androidx.appcompat Toolbar, so the layout must use that class; a platform
   * android.widget.Toolbar with this id would fail the cast during bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * labelOne to labelThirteen are thirteen required TextViews; their numbering follows the order
   * bind searches for them, and nothing else is known about them here.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  /**
   * Held as the custom DefaultCommonButton type, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final DefaultCommonButton commonButton;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * A CoordinatorLayout nested somewhere under the FrameLayout root; bind finds it like any other
   * child and does not configure its behaviours.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A ViewStub removes itself from its parent when inflated, so this reference is useful only
   * until inflate is first called.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * The four placeholder views are plain Views found by id; callers typically change only generic
   * properties such as visibility or size on them.
   */
  @NonNull
  public final View placeholderViewOne;

  @NonNull
  public final View placeholderViewTwo;

  @NonNull
  public final View placeholderViewThree;

  @NonNull
  public final View placeholderViewFour;

  /**
   * One of two RollPagerView fields, the other being vipBanner; each is a distinct lookup, and
   * neither is given pages here.
   */
  @NonNull
  public final RollPagerView rollPagerView;

  /**
   * regionTv and the fields after it are looked up through R.id constants rather than literal ids;
   * the search and the failure path are the same for both.
   */
  @NonNull
  public final TextView regionTv;

  @NonNull
  public final TextView allPriceTv;

  @NonNull
  public final TextView genderTv;

  /**
   * Held as a plain View, like many of the fields that follow, so callers must cast it to reach
   * widget-specific methods, and a wrong cast fails only at run time.
   */
  @NonNull
  public final View genderBackground;

  /**
   * The male option group has five fields: an option view, a title, a price, a VIP tag and a
   * discount tag. The female group mirrors it exactly, while the all option has only an option
   * view and a title, with its price held in allPriceTv above.
   */
  @NonNull
  public final View maleOption;

  @NonNull
  public final TextView maleTitleTv;

  @NonNull
  public final TextView malePriceTv;

  @NonNull
  public final View maleVipTag;

  @NonNull
  public final View maleDiscountTag;

  @NonNull
  public final View femaleOption;

  @NonNull
  public final TextView femaleTitleTv;

  @NonNull
  public final TextView femalePriceTv;

  @NonNull
  public final View femaleVipTag;

  @NonNull
  public final View femaleDiscountTag;

  @NonNull
  public final View allOption;

  @NonNull
  public final TextView allTitleTv;

  /**
   * The second RollPagerView, found by its own id independently of rollPagerView.
   */
  @NonNull
  public final RollPagerView vipBanner;

  /**
   * discoverOtherBtn and confirmBtn are plain Views; setOnClickListener is defined on View, so
   * click handling needs no cast.
   */
  @NonNull
  public final View discoverOtherBtn;

  @NonNull
  public final View confirmBtn;

  @NonNull
  public final View discoverMask;

  /**
   * The second RecyclerView, distinct from recyclerView; it needs its own adapter and layout
   * manager from the caller.
   */
  @NonNull
  public final RecyclerView regionRecycler;

  /**
   * A second AppBarLayout reference found by its own id; it is set independently of appBarLayout.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The expanded, collapsed and toolbar backgrounds are three plain Views found separately; bind
   * gives them no link to the app bar's scroll state, so any change tied to scrolling must be
   * wired by the caller.
   */
  @NonNull
  public final View expandedBackground;

  @NonNull
  public final View collapsedBackground;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View slideTarget;

  @NonNull
  public final View scrollTopView;

  @NonNull
  public final View closeView;

  /**
   * The discount fields come in first and second pairs: discount text, unit text and original
   * price text, plus one unlimited tag for each.
   */
  @NonNull
  public final TextView firstDiscountTv;

  @NonNull
  public final TextView secondDiscountTv;

  @NonNull
  public final TextView firstDiscountUnitTv;

  @NonNull
  public final TextView secondDiscountUnitTv;

  @NonNull
  public final TextView firstOriginalPriceTv;

  @NonNull
  public final TextView secondOriginalPriceTv;

  @NonNull
  public final View firstUnlimitedTag;

  @NonNull
  public final View secondUnlimitedTag;

  /**
   * The parameter list must match, position for position, the argument list at the end of bind.
   * Many neighbouring parameters share the type View or TextView, so a swapped pair would compile
   * and bind the wrong views without any error.
   */
  private DialogVcpGenderRegionBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull ImageView tertiaryImage,
      @NonNull ImageView quaternaryImage, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout footerLayout, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull LinearLayout thirdPanel,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull RecyclerView recyclerView,
      @NonNull StoryLikeSlideGroup slideGroup, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull TextView labelTen, @NonNull TextView labelEleven, @NonNull TextView labelTwelve,
      @NonNull TextView labelThirteen, @NonNull DefaultCommonButton commonButton,
      @NonNull View dividerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ViewStub viewStub, @NonNull View placeholderViewOne,
      @NonNull View placeholderViewTwo, @NonNull View placeholderViewThree,
      @NonNull View placeholderViewFour, @NonNull RollPagerView rollPagerView, @NonNull TextView regionTv, @NonNull TextView allPriceTv, @NonNull TextView genderTv, @NonNull View genderBackground, @NonNull View maleOption, @NonNull TextView maleTitleTv, @NonNull TextView malePriceTv, @NonNull View maleVipTag, @NonNull View maleDiscountTag, @NonNull View femaleOption, @NonNull TextView femaleTitleTv, @NonNull TextView femalePriceTv, @NonNull View femaleVipTag, @NonNull View femaleDiscountTag, @NonNull View allOption, @NonNull TextView allTitleTv, @NonNull RollPagerView vipBanner, @NonNull View discoverOtherBtn, @NonNull View confirmBtn, @NonNull View discoverMask, @NonNull RecyclerView regionRecycler, @NonNull AppBarLayout appBar, @NonNull View expandedBackground, @NonNull View collapsedBackground, @NonNull View toolbarBackground, @NonNull View slideTarget, @NonNull View scrollTopView, @NonNull View closeView, @NonNull TextView firstDiscountTv, @NonNull TextView secondDiscountTv, @NonNull TextView firstDiscountUnitTv, @NonNull TextView secondDiscountUnitTv, @NonNull TextView firstOriginalPriceTv, @NonNull TextView secondOriginalPriceTv, @NonNull View firstUnlimitedTag, @NonNull View secondUnlimitedTag) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.tertiaryImage = tertiaryImage;
    this.quaternaryImage = quaternaryImage;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.footerLayout = footerLayout;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.slideGroup = slideGroup;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.commonButton = commonButton;
    this.dividerView = dividerView;
    this.coordinatorLayout = coordinatorLayout;
    this.viewStub = viewStub;
    this.placeholderViewOne = placeholderViewOne;
    this.placeholderViewTwo = placeholderViewTwo;
    this.placeholderViewThree = placeholderViewThree;
    this.placeholderViewFour = placeholderViewFour;
    this.rollPagerView = rollPagerView;
    this.regionTv = regionTv;
    this.allPriceTv = allPriceTv;
    this.genderTv = genderTv;
    this.genderBackground = genderBackground;
    this.maleOption = maleOption;
    this.maleTitleTv = maleTitleTv;
    this.malePriceTv = malePriceTv;
    this.maleVipTag = maleVipTag;
    this.maleDiscountTag = maleDiscountTag;
    this.femaleOption = femaleOption;
    this.femaleTitleTv = femaleTitleTv;
    this.femalePriceTv = femalePriceTv;
    this.femaleVipTag = femaleVipTag;
    this.femaleDiscountTag = femaleDiscountTag;
    this.allOption = allOption;
    this.allTitleTv = allTitleTv;
    this.vipBanner = vipBanner;
    this.discoverOtherBtn = discoverOtherBtn;
    this.confirmBtn = confirmBtn;
    this.discoverMask = discoverMask;
    this.regionRecycler = regionRecycler;
    this.appBar = appBar;
    this.expandedBackground = expandedBackground;
    this.collapsedBackground = collapsedBackground;
    this.toolbarBackground = toolbarBackground;
    this.slideTarget = slideTarget;
    this.scrollTopView = scrollTopView;
    this.closeView = closeView;
    this.firstDiscountTv = firstDiscountTv;
    this.secondDiscountTv = secondDiscountTv;
    this.firstDiscountUnitTv = firstDiscountUnitTv;
    this.secondDiscountUnitTv = secondDiscountUnitTv;
    this.firstOriginalPriceTv = firstOriginalPriceTv;
    this.secondOriginalPriceTv = secondOriginalPriceTv;
    this.firstUnlimitedTag = firstUnlimitedTag;
    this.secondUnlimitedTag = secondUnlimitedTag;
  }

  /**
   * Returns the same FrameLayout that bind cast and passed into the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVcpGenderRegionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either stores its view in a local or breaks out of this block. After a
    // break, id holds the id that found nothing, so the error path can name it.
    missingId: {
      // Lookups run in this fixed order, and each one searches the root's subtree. The first
      // missing view decides the message: if appBarLayout and primaryImage are found but
      // secondaryImage is not, only secondaryImage is reported and nothing after it is searched.
      id = 2131361892;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362300;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = 2131362364;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = 2131362365;
      ImageView tertiaryImage = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryImage == null) {
        break missingId;
      }

      id = 2131362389;
      ImageView quaternaryImage = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryImage == null) {
        break missingId;
      }

      id = 2131362535;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362549;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362550;
      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = 2131362551;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362626;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131362627;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131362650;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = 2131362653;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362678;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131363088;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Same search as every other lookup; a null here skips all the remaining lookups.
      id = 2131363170;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363246;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      // findChildViewById casts to the declared local type, so a view with this id of the wrong
      // class throws ClassCastException here rather than reaching the missing-view path.
      id = 2131363387;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363558;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363559;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363606;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363607;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131363608;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131363617;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131363618;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131363718;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131363719;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131363720;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131363721;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = 2131363722;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = 2131363723;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = 2131363724;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = 2131363885;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = 2131363886;
      TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = 2131363996;
      DefaultCommonButton commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = 2131364050;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131364061;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // Found only while the stub is still in the hierarchy; once inflated it is replaced by its
      // layout, so binding must happen before inflate is called.
      id = 2131364065;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = 2131364069;
      View placeholderViewOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderViewOne == null) {
        break missingId;
      }

      id = 2131364070;
      View placeholderViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderViewTwo == null) {
        break missingId;
      }

      id = 2131364078;
      View placeholderViewThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderViewThree == null) {
        break missingId;
      }

      id = 2131364086;
      View placeholderViewFour = ViewBindings.findChildViewById(rootView, id);
      if (placeholderViewFour == null) {
        break missingId;
      }

      id = 2131364115;
      RollPagerView rollPagerView = ViewBindings.findChildViewById(rootView, id);
      if (rollPagerView == null) {
        break missingId;
      }

      // From here on, the ids come from R.id fields; the lookups still run in declaration order
      // and report failures the same way.
      id = R.id.region_tv;
      TextView regionTv = ViewBindings.findChildViewById(rootView, id);
      if (regionTv == null) {
        break missingId;
      }

      id = R.id.all_price_tv;
      TextView allPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (allPriceTv == null) {
        break missingId;
      }

      id = R.id.gender_tv;
      TextView genderTv = ViewBindings.findChildViewById(rootView, id);
      if (genderTv == null) {
        break missingId;
      }

      id = R.id.gender_background;
      View genderBackground = ViewBindings.findChildViewById(rootView, id);
      if (genderBackground == null) {
        break missingId;
      }

      // Start of the male option lookups; a missing male view stops bind before any female or all
      // option view is searched.
      id = R.id.male_option;
      View maleOption = ViewBindings.findChildViewById(rootView, id);
      if (maleOption == null) {
        break missingId;
      }

      id = R.id.male_title_tv;
      TextView maleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (maleTitleTv == null) {
        break missingId;
      }

      id = R.id.male_price_tv;
      TextView malePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (malePriceTv == null) {
        break missingId;
      }

      id = R.id.male_vip_tag;
      View maleVipTag = ViewBindings.findChildViewById(rootView, id);
      if (maleVipTag == null) {
        break missingId;
      }

      id = R.id.male_discount_tag;
      View maleDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (maleDiscountTag == null) {
        break missingId;
      }

      // The female lookups repeat the male pattern field for field, so a change to one group's
      // layout usually needs the matching change here.
      id = R.id.female_option;
      View femaleOption = ViewBindings.findChildViewById(rootView, id);
      if (femaleOption == null) {
        break missingId;
      }

      id = R.id.female_title_tv;
      TextView femaleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (femaleTitleTv == null) {
        break missingId;
      }

      id = R.id.female_price_tv;
      TextView femalePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (femalePriceTv == null) {
        break missingId;
      }

      id = R.id.female_vip_tag;
      View femaleVipTag = ViewBindings.findChildViewById(rootView, id);
      if (femaleVipTag == null) {
        break missingId;
      }

      id = R.id.female_discount_tag;
      View femaleDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (femaleDiscountTag == null) {
        break missingId;
      }

      // The all option contributes just two lookups here; its price view was already found near
      // the start of this R.id section.
      id = R.id.all_option;
      View allOption = ViewBindings.findChildViewById(rootView, id);
      if (allOption == null) {
        break missingId;
      }

      id = R.id.all_title_tv;
      TextView allTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (allTitleTv == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      RollPagerView vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      id = R.id.discover_other_btn;
      View discoverOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoverOtherBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      View confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.discover_mask;
      View discoverMask = ViewBindings.findChildViewById(rootView, id);
      if (discoverMask == null) {
        break missingId;
      }

      id = R.id.region_recycler;
      RecyclerView regionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (regionRecycler == null) {
        break missingId;
      }

      // Looked up apart from appBarLayout; if both ids were to name the same view, both fields
      // would hold it, which bind neither requires nor prevents.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.expanded_background;
      View expandedBackground = ViewBindings.findChildViewById(rootView, id);
      if (expandedBackground == null) {
        break missingId;
      }

      id = R.id.collapsed_background;
      View collapsedBackground = ViewBindings.findChildViewById(rootView, id);
      if (collapsedBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.slide_target;
      View slideTarget = ViewBindings.findChildViewById(rootView, id);
      if (slideTarget == null) {
        break missingId;
      }

      id = R.id.scroll_top_view;
      View scrollTopView = ViewBindings.findChildViewById(rootView, id);
      if (scrollTopView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // The discount lookups alternate between first and second for each kind of text, so the
      // constructor arguments must follow that same alternation.
      id = R.id.first_discount_tv;
      TextView firstDiscountTv = ViewBindings.findChildViewById(rootView, id);
      if (firstDiscountTv == null) {
        break missingId;
      }

      id = R.id.second_discount_tv;
      TextView secondDiscountTv = ViewBindings.findChildViewById(rootView, id);
      if (secondDiscountTv == null) {
        break missingId;
      }

      id = R.id.first_discount_unit_tv;
      TextView firstDiscountUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (firstDiscountUnitTv == null) {
        break missingId;
      }

      id = R.id.second_discount_unit_tv;
      TextView secondDiscountUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (secondDiscountUnitTv == null) {
        break missingId;
      }

      id = R.id.first_original_price_tv;
      TextView firstOriginalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (firstOriginalPriceTv == null) {
        break missingId;
      }

      id = R.id.second_original_price_tv;
      TextView secondOriginalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (secondOriginalPriceTv == null) {
        break missingId;
      }

      id = R.id.first_unlimited_tag;
      View firstUnlimitedTag = ViewBindings.findChildViewById(rootView, id);
      if (firstUnlimitedTag == null) {
        break missingId;
      }

      // The final lookup; getting past it means every required child exists, so only the root cast
      // can still fail.
      id = R.id.second_unlimited_tag;
      View secondUnlimitedTag = ViewBindings.findChildViewById(rootView, id);
      if (secondUnlimitedTag == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups, so a root of another type
      // passes every search and then fails with ClassCastException. The arguments follow the
      // constructor's parameter order exactly.
      return new DialogVcpGenderRegionBinding((FrameLayout) rootView, appBarLayout,
          primaryImage, secondaryImage, tertiaryImage, quaternaryImage, contentLayout,
          topLayout, middleLayout, footerLayout, firstPanel, secondPanel, thirdPanel,
          leftLayout, rightLayout, bottomLayout, recyclerView, slideGroup, toolbar,
          titleText, subtitleText, captionText, labelOne, labelTwo, labelThree, labelFour,
          labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven,
          labelTwelve, labelThirteen, commonButton, dividerView, coordinatorLayout, viewStub,
          placeholderViewOne, placeholderViewTwo, placeholderViewThree, placeholderViewFour,
          rollPagerView, regionTv, allPriceTv, genderTv, genderBackground, maleOption, maleTitleTv, malePriceTv, maleVipTag, maleDiscountTag, femaleOption, femaleTitleTv, femalePriceTv, femaleVipTag, femaleDiscountTag, allOption, allTitleTv, vipBanner, discoverOtherBtn, confirmBtn, discoverMask, regionRecycler, appBar, expandedBackground, collapsedBackground, toolbarBackground, slideTarget, scrollTopView, closeView, firstDiscountTv, secondDiscountTv, firstDiscountUnitTv, secondDiscountUnitTv, firstOriginalPriceTv, secondOriginalPriceTv, firstUnlimitedTag, secondUnlimitedTag);
    }
    // Reached only through a break; getResourceName converts the failing id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
