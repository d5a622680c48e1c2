/*
 * Shows the result of a lottery draw as a dialog. showPrizeDialog puts the prize into the
 * fragment's arguments, attaches a confirm listener and shows the dialog. onViewCreated then binds
 * the views and fills the text, icon and visibility from the prize. Confirm hands the prize to the
 * listener and closes; close just dismisses. The listener lives only in a field, so a recreated
 * instance dismisses itself in onCreate rather than showing without one.
 */
package com.obtafen.android.app.mvp.lucky;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.LotteryPrize;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class LuckyResultDialog extends BaseDialog {

  @BindView(R.id.icon_iv)
  ImageView iconIv;
  @BindView(R.id.button_close_iv)
  ImageView closeIv;
  @BindView(R.id.dialog_confirm_tv)
  TextView confirmTv;

  @BindView(R.id.content_tv)
  TextView contentTv;

  @BindView(R.id.trialDes)
  TextView trialDes;

  /**
   * This is read from the arguments in onViewCreated. It stays null if no arguments were set, and
   * in that case onClickConfirm passes null on to the listener.
   */
  LotteryPrize prize;

  OnDialogConfirmListener listener;

  public static void showPrizeDialog(FragmentManager fragmentManager,
                                     LotteryPrize lotteryPrize, OnDialogConfirmListener listener) {
    LuckyResultDialog luckyResultDialog = new LuckyResultDialog();
    luckyResultDialog.setConfirmListener(listener);
    Bundle args = new Bundle();
    // The prize goes into the Bundle as a Serializable, so LotteryPrize must be serializable, and
    // the value is kept with the fragment's arguments.
    args.putSerializable("param_lottery_prize", lotteryPrize);
    luckyResultDialog.setArguments(args);
    luckyResultDialog.showDialog(fragmentManager);
  }

  public void setConfirmListener(OnDialogConfirmListener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_lucky_result;
  }

  @OnClick(R.id.button_close_iv)
  public void onClickClose() {
    dismissDialog();
  }

  @OnClick(R.id.dialog_confirm_tv)
  public void onClickConfirm() {
    // The listener is optional; without one, confirm acts the same as close.
    if (listener != null) {
      listener.onConfirm(prize);
    }
    dismissDialog();
  }

  protected int getDialogHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-null state means the dialog is being restored, and by then the listener set by
    // showPrizeDialog is gone.
    if (savedInstanceState != null) {
      dismissDialog();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    prize = (LotteryPrize) bundle.getSerializable("param_lottery_prize");
    this.contentTv.setText(prize.getDialogMessage());
    this.confirmTv.setText(prize.getDialogButton());
    // Coupons hide the close button, leaving confirm as the only shown way to close. Prime shows
    // the trial text. Anything else loads its icon from prize.getIcon() rather than using a
    // bundled drawable.
    switch (prize.getRelationType()) {
      case COUPON: {
        iconIv.setImageResource(R.drawable.icon_coupon_lottery);
        closeIv.setVisibility(View.GONE);
        trialDes.setVisibility(View.GONE);
        break;
      }
      case PRIME: {
        iconIv.setImageResource(R.drawable.icon_gold_member_lottery);
        closeIv.setVisibility(View.VISIBLE);
        trialDes.setVisibility(View.VISIBLE);
        break;
      }
      default: {
        ImageUtils.getInstance().loadImage(iconIv, prize.getIcon());
        closeIv.setVisibility(View.VISIBLE);
        trialDes.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected int getWindowWidth() {
    // The width is 80% of the screen width, truncated: a 1081-pixel-wide screen gives 864.8, which
    // becomes 864.
    return (int) (WindowUtil.getScreenWidth() * 0.8f);
  }

  public interface OnDialogConfirmListener {
    void onConfirm(LotteryPrize prize);
  }
}
