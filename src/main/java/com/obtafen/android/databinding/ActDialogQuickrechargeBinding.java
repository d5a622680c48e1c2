/*
 * Binds the act_dialog_quickrecharge layout, whose root is a StoryLikeSlideGroup, to typed fields
 * covering product lists, text views, marquee texts and close and store views. inflate builds the
 * tree and passes its root to bind. bind resolves fifteen required child ids in order and throws a
 * NullPointerException naming the first one missing. The root is stored twice, as rootView for
 * getRoot and again as slideGroupView, both pointing at one object.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.MarqueeTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class ActDialogQuickrechargeBinding implements ViewBinding {
  @NonNull
  private final StoryLikeSlideGroup rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Filled from the line id; typed as plain View, so any view class works there.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final StoryLikeSlideGroup slideGroupView;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvTips;

  /**
   * ivClose, tvStore and clContent are plain View, so only the generic View API is available on
   * them without a cast.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final MarqueeTextView tvBonus;

  @NonNull
  public final View tvStore;

  @NonNull
  public final View clContent;

  @NonNull
  public final TextView tvMoney;

  /**
   * All seventeen parameters are positional, and several share a type: four View, five TextView,
   * two RecyclerView, two MarqueeTextView and two StoryLikeSlideGroup. Swapping two of the same
   * type in the bind call would still compile but bind the wrong views.
   */
  private ActDialogQuickrechargeBinding(@NonNull StoryLikeSlideGroup rootView,
      @NonNull FrameLayout frameLayout, @NonNull View divider, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull MarqueeTextView marqueeText,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull StoryLikeSlideGroup slideGroupView, @NonNull RecyclerView rvProducts, @NonNull TextView tvTips, @NonNull View ivClose, @NonNull MarqueeTextView tvBonus, @NonNull View tvStore, @NonNull View clContent, @NonNull TextView tvMoney) {
    // Assignment order differs from parameter order; this does not matter because each final field
    // is assigned exactly once before the constructor returns.
    this.tvMoney = tvMoney;
    this.clContent = clContent;
    this.tvStore = tvStore;
    this.tvBonus = tvBonus;
    this.ivClose = ivClose;
    this.tvTips = tvTips;
    this.rvProducts = rvProducts;
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.marqueeText = marqueeText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.slideGroupView = slideGroupView;
  }

  @Override
  @NonNull
  public StoryLikeSlideGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDialogQuickrechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDialogQuickrechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root itself comes back; when attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.act_dialog_quickrecharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDialogQuickrechargeBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is updated, so a break leaves it on the first view in this order that
    // was not found.
    missingId: {
      // Field and id names differ for several views: frameLayout, contentLayout, recyclerView,
      // firstText and secondText use recharge-prefixed ids, and divider uses line.
      id = R.id.rechargeFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rechargeContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rechargeRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.marqueeText;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.rechargeFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.rechargeSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root view doubles as the slide group.
      StoryLikeSlideGroup slideGroupView = (StoryLikeSlideGroup) rootView;

      // These later lookups use snake_case ids; they run after the root has been cast, so a root
      // of the wrong type throws ClassCastException before any of them is checked.
      id = R.id.rv_products;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      MarqueeTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_store;
      View tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      View clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // Casts the root again for the rootView parameter, the same object already held in
      // slideGroupView.
      return new ActDialogQuickrechargeBinding((StoryLikeSlideGroup) rootView, frameLayout, divider,
          contentLayout, recyclerView, marqueeText, firstText, secondText, thirdText,
          slideGroupView, rvProducts, tvTips, ivClose, tvBonus, tvStore, clContent, tvMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
