/*
 * Shows a bottom sheet with two actions on a user, report and block, each opening a separate
 * dialog supplied by the caller and shown through this fragment's child fragment manager. The
 * title and divider close the sheet, and so does the slide group's listener on the content layout.
 * Fast repeat clicks, as judged by DoubleClickUtil, are ignored for the title, the divider and
 * both buttons. The dialogs and the listener must be set before the view is created, because
 * onCreateView calls onShown and the click handlers read the dialogs when pressed.
 */
package com.obtafen.android.app.modules.block;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.modules.report.BaseReportDialog;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.seekbar.Utils;
import com.obtafen.android.databinding.DialogBaseBlockBinding;

public class BaseReportAndBlockDialog extends BaseDialog {

  private DialogBaseBlockBinding binding;
  /**
   * Picks which dialog showReportDialog opens: imReportDialog when true, reportDialog when false.
   */
  private boolean useImReport;
  private BaseBlockDialog blockDialog;
  private Listener listener;
  private BaseReportDialog reportDialog;
  private BaseIMReportDialog imReportDialog;

  public void setBlockDialog(BaseBlockDialog blockDialog) {
    this.blockDialog = blockDialog;
  }

  public void setImReportEnabled(boolean enabled) {
    useImReport = enabled;
  }

  public void setImReportDialog(BaseIMReportDialog reportDialog) {
    this.imReportDialog = reportDialog;
  }

  public void setReportDialog(BaseReportDialog reportDialog) {
    this.reportDialog = reportDialog;
  }

  public void setReportAndBlockListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_base_block;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    enableDayNightTheme();
  }

  @Nullable
  @Override
  public View onCreateView(
    LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState
  ) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    binding = DialogBaseBlockBinding.bind(view);

    setCancelableOnTouchOutside(true);
    // onShown fires on each view creation, so a sheet that is shown again notifies again.
    if (listener != null) {
      listener.onShown();
    }

    // The sides and top get 20dp, and the bottom adds the back-gesture inset to 16dp so the
    // buttons sit above the gesture area; for example, an inset of 48px plus 32px for 16dp gives
    // 80px.
    int contentPadding = Utils.dpToPx(getActivity(), 20);
    int bottomPadding = getBackGestureInset() + Utils.dpToPx(getActivity(), 16);
    binding.contentLayout.setPadding(
      contentPadding,
      contentPadding,
      contentPadding,
      bottomPadding
    );

    binding.titleText.setOnClickListener(this::onCloseClick);
    binding.divider.setOnClickListener(this::onCancelClick);
    binding.negativeButton.setOnClickListener(this::onReportClick);
    binding.positiveButton.setOnClickListener(this::onBlockClick);

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The slide group gets the content layout, and through setmListener it calls dismissDialog
    // directly, without the fast-click check the buttons use.
    binding.slideGroup.setTargetView(binding.contentLayout);
    binding.slideGroup.setmListener(this::dismissDialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (listener != null) {
      listener.onDestroyView();
    }
  }

  private void onCloseClick(View view) {
    dismissDialog2();
  }

  private void onCancelClick(View view) {
    dismissDialog2();
  }

  private void onReportClick(View view) {
    showReportDialog();
  }

  private void onBlockClick(View view) {
    showBlockDialog();
  }

  public void showBlockDialog() {
    if (DoubleClickUtil.isFastDoubleClick()) return;
    if (blockDialog != null) {
      // Through the child fragment manager the block dialog is tied to this sheet and is torn down
      // with it.
      blockDialog.showDialog(getChildFragmentManager());
    }
  }

  public void dismissDialog2() {
    if (DoubleClickUtil.isFastDoubleClick()) return;
    dismissDialog();
  }

  public void showReportDialog() {
    if (DoubleClickUtil.isFastDoubleClick()) return;
    // If the chosen dialog was never set, the click does nothing; the other dialog is not used in
    // its place.
    if (useImReport) {
      if (imReportDialog != null) imReportDialog.showDialog(getChildFragmentManager());
    } else {
      if (reportDialog != null) reportDialog.showDialog(getChildFragmentManager());
    }
  }

  public interface Listener {
    void onShown();

    void onDestroyView();
  }
}
