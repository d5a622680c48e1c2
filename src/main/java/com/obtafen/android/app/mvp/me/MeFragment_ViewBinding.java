/*
 * Connects a "me" fragment to its inflated layout. The constructor looks up each required view in
 * source and stores most of them in the fragment's fields. It attaches debounced click listeners
 * that call the fragment's handlers with no arguments, except the prime icon handler, which
 * receives the clicked view. Some click targets are kept only in this object and never in a
 * fragment field. All lookups and listener setup happen in the constructor on the UI thread.
 * unbind later nulls every fragment field, detaches each listener, and refuses to run twice.
 */
package com.obtafen.android.app.mvp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;
  
  /**
   * Each View field here holds a view that received a click listener, so unbind can detach exactly
   * those listeners. Views bound only as fragment fields have no entry here.
   */
  private View previewView;
  
  private View editView;
  
  private View hiPlusEntranceView;
  
  private View matchHistoryView;
  
  private View vcpBarView;
  
  private View hiPlusIconView;
  
  private View primeIconView;
  
  private View backPackView;
  
  private View copyContentView;
  
  private View dailyRewardsView;
  
  private View likeContentView;
  
  private View pointsView;
  
  private View settingsView;
  
  private View gemsView;
  
  private View ageView;
  
  private View nameView;
  
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType combines the lookup and the type cast. It fails with the quoted
    // description if the id is missing or the view has a different type.
    target.mAvatar = Utils.findRequiredViewAsType(source, 2131362987, "field 'mAvatar'", ImageView.class);
    // Looked up as a plain View first, so the same instance can be cast for the fragment field and
    // also kept here for listener removal.
    View view = Utils.findRequiredView(source, 2131363519, "field 'mNameView' and method 'onNameClick'");
    target.mNameView = Utils.castView(view, 2131363519, "field 'mNameView'", TextView.class);
    this.nameView = view;
    // The debouncing listener ignores clicks that arrive before a re-enable it posts to the main
    // thread has run, so a fast double tap reaches onNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onNameClick();
          }
        });
    view = Utils.findRequiredView(source, 2131363518, "field 'mAgeView' and method 'onAgeClick'");
    target.mAgeView = Utils.castView(view, 2131363518, "field 'mAgeView'", TextView.class);
    this.ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onAgeClick();
          }
        });
    target.mImageviewMeGenderIcon = Utils.findRequiredViewAsType(source, 2131362297, "field 'mImageviewMeGenderIcon'", ImageView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, 2131363936, "field 'mTvPoint'", TextView.class);
    target.mTvGems = Utils.findRequiredViewAsType(source, 2131363799, "field 'mTvGems'", TextView.class);
    view = Utils.findRequiredView(source, 2131362469, "field 'mPrimeIcon' and method 'onVipEntranceClicked'");
    target.mPrimeIcon = Utils.castView(view, 2131362469, "field 'mPrimeIcon'", ImageView.class);
    this.primeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Unlike every other handler here, onVipEntranceClicked receives the clicked view.
            target.onVipEntranceClicked(v);
          }
        });
    // Stored as an untyped View, with no cast and no listener.
    target.backpackNotice = Utils.findRequiredView(source, 2131364274, "field 'backpackNotice'");
    target.ivAvatarFrame = Utils.findRequiredViewAsType(source, 2131362322, "field 'ivAvatarFrame'", ImageView.class);
    view = Utils.findRequiredView(source, 2131362758, "field 'mCopyContent' and method 'onCopyClick'");
    // The same view goes into the fragment field and into copyContentView. This lets the fragment
    // use it while unbind can still remove its listener after clearing the field.
    target.mCopyContent = view;
    this.copyContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCopyClick();
          }
        });
    target.mCopyText = Utils.findRequiredViewAsType(source, 2131363932, "field 'mCopyText'", TextView.class);
    view = Utils.findRequiredView(source, 2131362760, "field 'mLikeContent' and method 'onLikeClick'");
    target.mLikeContent = view;
    this.likeContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onLikeClick();
          }
        });
    target.mLikeCount = Utils.findRequiredViewAsType(source, 2131363934, "field 'mLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, 2131362467, "field 'mHiPlusIcon' and method 'onHiPlusClick'");
    target.mHiPlusIcon = Utils.castView(view, 2131362467, "field 'mHiPlusIcon'", ImageView.class);
    this.hiPlusIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onHiPlusClick();
          }
        });
    // These three views are bound as fields only, with no listener attached.
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, 2131363141, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mVcpDes = Utils.findRequiredViewAsType(source, 2131363933, "field 'mVcpDes'", TextView.class);
    target.mMissionRewardCount = Utils.findRequiredViewAsType(source, 2131363935, "field 'mMissionRewardCount'", TextView.class);
    view = Utils.findRequiredView(source, 2131362311, "field 'mHiPlusEntrance' and method 'onHiPlusBarClick'");
    target.mHiPlusEntrance = view;
    this.hiPlusEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onHiPlusBarClick();
          }
        });
    // From here on the views are click targets only. Each is looked up for its listener and kept
    // in this object, and the fragment has no field for it, so the description names just the
    // method.
    view = Utils.findRequiredView(source, 2131361959, "method 'onEditClicked'");
    this.editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onEditClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362761, "method 'onPointsClicked'");
    this.pointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onPointsClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362763, "method 'onGemsClicked'");
    this.gemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onGemsClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362762, "method 'onSettingsClicked'");
    this.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onSettingsClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362759, "method 'onDailyRewardsClicked'");
    this.dailyRewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onDailyRewardsClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362757, "method 'onBackPackClicked'");
    this.backPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onBackPackClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131361958, "method 'onPreviewClicked'");
    this.previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onPreviewClicked();
          }
        });
    view = Utils.findRequiredView(source, 2131362313, "method 'onVcpBarClick'");
    this.vcpBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onVcpBarClick();
          }
        });
    view = Utils.findRequiredView(source, 2131362312, "method 'onMatchHistoryClick'");
    this.matchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onMatchHistoryClick();
          }
        });
  }
  
  /**
   * Reads and clears target before anything else, so the null check guards all later lines, and a
   * repeated call throws instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment meFragment = this.target;
    if (meFragment != null) {
      this.target = null;
      meFragment.mAvatar = null;
      meFragment.mNameView = null;
      meFragment.mAgeView = null;
      meFragment.mImageviewMeGenderIcon = null;
      meFragment.mTvPoint = null;
      meFragment.mTvGems = null;
      meFragment.mPrimeIcon = null;
      meFragment.backpackNotice = null;
      meFragment.ivAvatarFrame = null;
      meFragment.mCopyContent = null;
      meFragment.mCopyText = null;
      meFragment.mLikeContent = null;
      meFragment.mLikeCount = null;
      meFragment.mHiPlusIcon = null;
      meFragment.mTagRecyclerView = null;
      meFragment.mVcpDes = null;
      meFragment.mMissionRewardCount = null;
      meFragment.mHiPlusEntrance = null;
      // Listener removal goes through the retained views, because several targets, such as the
      // edit and points views, have no fragment field to reach them through.
      this.nameView.setOnClickListener(null);
      this.nameView = null;
      this.ageView.setOnClickListener(null);
      this.ageView = null;
      this.primeIconView.setOnClickListener(null);
      this.primeIconView = null;
      this.copyContentView.setOnClickListener(null);
      this.copyContentView = null;
      this.likeContentView.setOnClickListener(null);
      this.likeContentView = null;
      this.hiPlusIconView.setOnClickListener(null);
      this.hiPlusIconView = null;
      this.hiPlusEntranceView.setOnClickListener(null);
      this.hiPlusEntranceView = null;
      this.editView.setOnClickListener(null);
      this.editView = null;
      this.pointsView.setOnClickListener(null);
      this.pointsView = null;
      this.gemsView.setOnClickListener(null);
      this.gemsView = null;
      this.settingsView.setOnClickListener(null);
      this.settingsView = null;
      this.dailyRewardsView.setOnClickListener(null);
      this.dailyRewardsView = null;
      this.backPackView.setOnClickListener(null);
      this.backPackView = null;
      this.previewView.setOnClickListener(null);
      this.previewView = null;
      this.vcpBarView.setOnClickListener(null);
      this.vcpBarView = null;
      this.matchHistoryView.setOnClickListener(null);
      this.matchHistoryView = null;
      return;
    } 
    // Reached on any call after the first, since only the constructor sets target.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
