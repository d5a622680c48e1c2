/*
 * Wraps an already-inflated view tree whose root is a SlideWrapperView and collects its required
 * children, by resource id, into final fields. It also nests the binding of the included user info
 * layout. bind is the only way to get an instance: it performs every lookup in a fixed order and,
 * at the first absent id, throws a NullPointerException naming that id, so a returned binding
 * never holds a null view. The root also serves as contentWrapper, so both refer to one object.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.FadingEdgeLayout;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.recycleview.InterceptTouchRecycleView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;

public final class ViewStageSixUgcUserBinding implements ViewBinding {
  @NonNull
  private final SlideWrapperView rootView;

  /**
   * Not a child lookup: bind casts the root itself, so this is the same SlideWrapperView that
   * getRoot returns.
   */
  @NonNull
  public final SlideWrapperView contentWrapper;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView giftIcon;

  /**
   * Bound to the LinearLayout with id chat_panel.
   */
  @NonNull
  public final LinearLayout leftPanel;

  /**
   * Bound to the LinearLayout with id gift_panel.
   */
  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Bound to the ImageView with id torch_count.
   */
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView regionIcon;

  /**
   * Bound to the view with id recycler_fade.
   */
  @NonNull
  public final FadingEdgeLayout fadingEdgeList;

  /**
   * Bound to the RelativeLayout with id ll_tab_container; bottomPanel below comes from
   * ll_gift_floating.
   */
  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final InterceptTouchRecycleView recyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final StopWatchView stopWatch;

  @NonNull
  public final GiftDisplayView giftDisplay;

  /**
   * Holds the ViewStub object itself, so after a caller inflates the stub this field still points
   * at the stub and not at the inflated view.
   */
  @NonNull
  public final ViewStub stubFirst;

  @NonNull
  public final ViewStub stubSecond;

  @NonNull
  public final ViewStub stubThird;

  @NonNull
  public final ViewStub stubFourth;

  /**
   * Built by ViewStageSixUgcUserInfoBinding.bind on the child with id user_info_layout, so any id
   * missing inside that layout also makes this class's bind fail.
   */
  @NonNull
  public final ViewStageSixUgcUserInfoBinding userInfoBinding;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewStageSixUgcUserBinding(@NonNull SlideWrapperView rootView,
      @NonNull SlideWrapperView contentWrapper, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView nameText, @NonNull ImageView closeIcon,
      @NonNull ImageView moreIcon, @NonNull ImageView shareIcon, @NonNull ImageView giftIcon,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull ImageView badgeIcon, @NonNull ImageView regionIcon, @NonNull FadingEdgeLayout fadingEdgeList,
      @NonNull RelativeLayout topPanel, @NonNull RelativeLayout bottomPanel,
      @NonNull InterceptTouchRecycleView recyclerView, @NonNull View dividerView,
      @NonNull View separatorView, @NonNull StopWatchView stopWatch,
      @NonNull GiftDisplayView giftDisplay, @NonNull ViewStub stubFirst,
      @NonNull ViewStub stubSecond, @NonNull ViewStub stubThird, @NonNull ViewStub stubFourth,
      @NonNull ViewStageSixUgcUserInfoBinding userInfoBinding) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.nameText = nameText;
    this.closeIcon = closeIcon;
    this.moreIcon = moreIcon;
    this.shareIcon = shareIcon;
    this.giftIcon = giftIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.badgeIcon = badgeIcon;
    this.regionIcon = regionIcon;
    this.fadingEdgeList = fadingEdgeList;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.separatorView = separatorView;
    this.stopWatch = stopWatch;
    this.giftDisplay = giftDisplay;
    this.stubFirst = stubFirst;
    this.stubSecond = stubSecond;
    this.stubThird = stubThird;
    this.stubFourth = stubFourth;
    this.userInfoBinding = userInfoBinding;
  }

  @Override
  @NonNull
  public SlideWrapperView getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated layout. The cast to SlideWrapperView happens before any child
   * is searched, so a root of another type fails at once with ClassCastException.
   */
  @NonNull
  public static ViewStageSixUgcUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: every failed lookup breaks out with id still holding the failing resource
    // id, skipping the return and reaching the throw below. For example, if left_icon and
    // right_icon are found but name_text is not, id equals R.id.name_text when control leaves the
    // block.
    missingId: {
      SlideWrapperView contentWrapper = (SlideWrapperView) rootView;

      id = R.id.left_icon;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // result is cast to the local's type on assignment, so a view of a different class fails
      // with ClassCastException here.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.chat_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.gift_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.torch_count;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.region_icon;
      ImageView regionIcon = ViewBindings.findChildViewById(rootView, id);
      if (regionIcon == null) {
        break missingId;
      }

      id = R.id.recycler_fade;
      FadingEdgeLayout fadingEdgeList = ViewBindings.findChildViewById(rootView, id);
      if (fadingEdgeList == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.ll_gift_floating;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      InterceptTouchRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.stop_watch;
      StopWatchView stopWatch = ViewBindings.findChildViewById(rootView, id);
      if (stopWatch == null) {
        break missingId;
      }

      id = R.id.gift_display_view;
      GiftDisplayView giftDisplay = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplay == null) {
        break missingId;
      }

      // An inflated ViewStub is removed from its parent. If any of these four stubs was inflated
      // before bind runs, the lookup can come back null and end bind with an exception, unless
      // another view carries the same id.
      id = R.id.stub_first;
      ViewStub stubFirst = ViewBindings.findChildViewById(rootView, id);
      if (stubFirst == null) {
        break missingId;
      }

      id = R.id.stub_second;
      ViewStub stubSecond = ViewBindings.findChildViewById(rootView, id);
      if (stubSecond == null) {
        break missingId;
      }

      id = R.id.stub_third;
      ViewStub stubThird = ViewBindings.findChildViewById(rootView, id);
      if (stubThird == null) {
        break missingId;
      }

      id = R.id.stub_fourth;
      ViewStub stubFourth = ViewBindings.findChildViewById(rootView, id);
      if (stubFourth == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      // Looked up as a plain View because only its subtree is needed. The nested bind below
      // repeats the lookup pattern inside it and throws its own NullPointerException if something
      // is missing there.
      View userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }
      ViewStageSixUgcUserInfoBinding userInfoBinding = ViewStageSixUgcUserInfoBinding.bind(userInfoView);

      // The root is passed twice, once as rootView and once as contentWrapper, which is why both
      // fields refer to the same SlideWrapperView.
      return new ViewStageSixUgcUserBinding((SlideWrapperView) rootView, contentWrapper, leftIcon,
          rightIcon, nameText, closeIcon, moreIcon, shareIcon, giftIcon, leftPanel, rightPanel,
          badgeIcon, regionIcon, fadingEdgeList, topPanel, bottomPanel, recyclerView, dividerView, separatorView,
          stopWatch, giftDisplay, stubFirst, stubSecond, stubThird, stubFourth, userInfoBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
