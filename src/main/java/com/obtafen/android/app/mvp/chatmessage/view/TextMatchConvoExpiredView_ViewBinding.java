/*
 * Binds a TextMatchConvoExpiredView to views found by id in a source view. The bound views are a
 * delete label, three gem tip texts, title and content texts, a recover button and a CardView,
 * plus a second set of title, gem tip texts and recover button whose ids end in hi_plus. Taps on
 * the three clickable views call onConvoDeleteClick, onRecoverConvoClick and toHiPlusStoreActivity
 * on the target. Those views are also held in this binder's fields, so unbind can detach their
 * listeners after nulling the target's fields. Every lookup is required, so the layout must
 * contain both sets of views.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.DefaultCommonButton;

public class TextMatchConvoExpiredView_ViewBinding implements Unbinder {
  private TextMatchConvoExpiredView target;

  /**
   * Copy of the delete label, used only to remove its click listener in unbind.
   */
  private View deleteConvoView;

  /**
   * Copy of the plain recover button, used for listener removal in unbind.
   */
  private View recoverConvoView;

  /**
   * Copy of the hi_plus recover button, used for listener removal in unbind.
   */
  private View recoverConvoHiPlusView;

  @UiThread
  public TextMatchConvoExpiredView_ViewBinding(TextMatchConvoExpiredView target, View source) {
    this.target = target;

    View view;
    // The lookup and cast are split, so the same view can be stored in the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.mtv_delete_convo, "field 'mtvDeleteConvo' and method 'onConvoDeleteClick'");
    target.mtvDeleteConvo = Utils.castView(view, R.id.mtv_delete_convo, "field 'mtvDeleteConvo'", TextView.class);
    deleteConvoView = view;
    // Debounced, so a quick second tap right after the first does not trigger a second delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConvoDeleteClick();
      }
    });
    // Required, type-checked lookup. A missing id or a view of another class throws with this
    // description in the message.
    target.mTvGetBackGemsTipLeft = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_left, "field 'mTvGetBackGemsTipLeft'", TextView.class);
    target.mTvGetBackGemsTipCenter = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_center, "field 'mTvGetBackGemsTipCenter'", TextView.class);
    target.mTvGetBackGemsTipRight = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_right, "field 'mTvGetBackGemsTipRight'", TextView.class);
    target.mTvGetBackTitle = Utils.findRequiredViewAsType(source, R.id.tv_get_back_title, "field 'mTvGetBackTitle'", TextView.class);
    target.mTvGetBackContent = Utils.findRequiredViewAsType(source, R.id.tv_get_back_content, "field 'mTvGetBackContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_recover_convo, "field 'mBtRecoverConvo' and method 'onRecoverConvoClick'");
    target.mBtRecoverConvo = Utils.castView(view, R.id.bt_recover_convo, "field 'mBtRecoverConvo'", DefaultCommonButton.class);
    recoverConvoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecoverConvoClick();
      }
    });
    // From here on the hi_plus set is bound. It uses separate ids, so both sets coexist in one
    // layout.
    target.mCvExpired = Utils.findRequiredViewAsType(source, R.id.cv_expired, "field 'mCvExpired'", CardView.class);
    target.mTvGetBackTitleHiPlus = Utils.findRequiredViewAsType(source, R.id.tv_get_back_title_hi_plus, "field 'mTvGetBackTitleHiPlus'", TextView.class);
    target.mTvGetBackGemsTipLeftHiPlus = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_left_hi_plus, "field 'mTvGetBackGemsTipLeftHiPlus'", TextView.class);
    target.mTvGetBackGemsTipCenterHiPlus = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_center_hi_plus, "field 'mTvGetBackGemsTipCenterHiPlus'", TextView.class);
    target.mTvGetBackGemsTipRightHiPlus = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_right_hi_plus, "field 'mTvGetBackGemsTipRightHiPlus'", TextView.class);
    // Unlike the other two handlers, toHiPlusStoreActivity receives the tapped view v.
    view = Utils.findRequiredView(source, R.id.bt_recover_convo_hi_plus, "field 'mBtRecoverConvoHiPlus' and method 'toHiPlusStoreActivity'");
    target.mBtRecoverConvoHiPlus = Utils.castView(view, R.id.bt_recover_convo_hi_plus, "field 'mBtRecoverConvoHiPlus'", DefaultCommonButton.class);
    recoverConvoHiPlusView = view;
    // Same debouncing as the other two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHiPlusStoreActivity(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchConvoExpiredView target = this.target;
    // A second unbind throws here, because target and the three view copies are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen view fields are nulled, so the target no longer refers to the layout's views.
    target.mtvDeleteConvo = null;
    target.mTvGetBackGemsTipLeft = null;
    target.mTvGetBackGemsTipCenter = null;
    target.mTvGetBackGemsTipRight = null;
    target.mTvGetBackTitle = null;
    target.mTvGetBackContent = null;
    target.mBtRecoverConvo = null;
    target.mCvExpired = null;
    target.mTvGetBackTitleHiPlus = null;
    target.mTvGetBackGemsTipLeftHiPlus = null;
    target.mTvGetBackGemsTipCenterHiPlus = null;
    target.mTvGetBackGemsTipRightHiPlus = null;
    target.mBtRecoverConvoHiPlus = null;

    // Listeners are removed through this binder's own copies, which are unaffected by nulling the
    // target's fields above.
    deleteConvoView.setOnClickListener(null);
    deleteConvoView = null;
    recoverConvoView.setOnClickListener(null);
    recoverConvoView = null;
    // Removing the last listener frees the captured target from the hi_plus button.
    recoverConvoHiPlusView.setOnClickListener(null);
    recoverConvoHiPlusView = null;
  }
}
