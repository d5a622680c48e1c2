/*
 * Shows a report sheet with reasons as radio buttons built from items, a remark field and a block
 * switch. Picking a button sets selectedIndex and the reason through checkListener, and submit is
 * enabled only while that reason is non-empty. Submit sends statistics events, tells the listener,
 * and passes the item, remark, switch state and room id to the subclass's sendReportRequest. Its
 * callback reports the result and posts dismissRunnable 1500 ms later, which closes the dialog
 * and, after a success, calls onDismissed; onDestroyView drops that pending post. The switch's
 * last state is kept in shared preferences.
 */
package com.obtafen.android.app.modules.report;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.seekbar.Utils;
import com.obtafen.android.databinding.DialogImReportUserBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseIMReportDialog extends BaseDialog {

  /**
   * Decides whether a REPORT_ACTION event is sent and supplies its origin; subclasses can read it
   * too.
   */
  protected Type type;
  /**
   * Used only for event fields; both events send fewer fields when it is null.
   */
  @Nullable
  protected NearbyCardUser user;
  private DialogImReportUserBinding binding;
  private Handler handler;
  /**
   * Stored by setRemark and passed to sendReportRequest as the room id, separate from the remark
   * the user types.
   */
  private String roomId;
  /**
   * Index into items of the checked reason, with -1 meaning none; it is reset after submit, on
   * close and in onDestroyView.
   */
  private int selectedIndex = -1;
  private List<Item> items;
  /**
   * Base id for the reason buttons, generated again each time the view is created.
   */
  private int firstRadioId;
  private Listener listener;
  private String reason;
  private View contentView;
  private boolean withTp;
  private boolean succeeded;

  public void setRemark(String roomId) {
    this.roomId = roomId;
  }

  public void setItems(Item... items) {
    // Copied into a new list, so later changes to the caller's array do not reach the dialog.
    this.items = new ArrayList<>(Arrays.asList(items));
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setUser(@Nullable NearbyCardUser user) {
    this.user = user;
  }

  public void setType(Type type) {
    this.type = type;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_im_report_user;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    enableDayNightTheme();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Dims the screen behind the dialog to 0.9 and slides the window up when it appears.
    dialog.getWindow().setDimAmount(0.9f);
    dialog.getWindow().getAttributes().windowAnimations = R.style.SlideUpDialogAnimation;
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(
    LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState
  ) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    binding = DialogImReportUserBinding.bind(contentView);
    setCancelableOnTouchOutside(false);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    // Cancels a pending auto-dismiss so it cannot run against a destroyed view.
    handler.removeCallbacks(dismissRunnable);

    super.onDestroyView();

    if (listener != null) {
      listener.onDestroyView();
    }
    selectedIndex = -1;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    handler = new Handler();

    succeeded = false;

    if (listener != null) {
      listener.onShown();
    }

    binding.contentLayout.setPadding(0, 0, 0, getBackGestureInset());

    binding.titleView.setOnNavigationListener(navigationListener);
    binding.countText.setOnClickListener(this::onCloseClick);
    binding.submitButton.setOnClickListener(this::onSubmitClick);
    // The block switch starts from the last saved choice, or true if nothing was saved, so a user
    // who turned it off keeps it off next time.
    binding.switchButton.setChecked(
      SharedPrefUtils.getInstance().getBoolean("LAST_REPORT_BLOCK_SWITCH", true)
    );
    binding.reasonGroup.setOnCheckedChangeListener(checkListener);
    // The group is emptied and unchecked before one radio button per item is added, with index i
    // getting id firstRadioId + i.
    binding.reasonGroup.removeAllViews();
    binding.reasonGroup.clearCheck();

    firstRadioId = View.generateViewId();

    if (items != null && !items.isEmpty()) {
      for (int i = 0; i < items.size(); i++) {
        Item item = items.get(i);
        binding.reasonGroup.addView(createRadioButton(view, item, i));
      }
    }
    // Sets submit to match the current reason, so it stays disabled until a reason is picked.
    updateSubmitButton();

    binding.switchButton.setOnCheckedChangeListener(
      (buttonView, isChecked) -> saveBlockSwitchPref(buttonView, isChecked)
    );

    initTouchOutside(view);
  }

  /**
   * A touch on the dialog that no child takes closes the keyboard of the remark field. This takes
   * the place of BaseDialog's root listener, which this dialog never needs: it does not close on
   * an outside touch.
   */
  private void initTouchOutside(View view) {
    view.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        binding.inputText.clearFocus();
        KeyboardUtils.hideKeyboard(contentView);
      }
      return false;
    });
  }

  @NonNull
  private RadioButton createRadioButton(View view, Item item, int i) {
    RadioButton radioButton = new RadioButton(view.getContext());
    radioButton.setLayoutParams(
      new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Utils.dpToPx(view.getContext(), 48)
      )
    );
    // Button ids are consecutive from firstRadioId so the item index can be recovered
    radioButton.setId(firstRadioId + i);
    radioButton.setText(item.text);
    radioButton.setButtonDrawable(ResourceUtil.getDrawable(R.drawable.selector_report_dialog_radio));
    radioButton.setTextSize(18);
    radioButton.setTextColor(ResourceUtil.getColor(R.color.textPrimary));
    radioButton.setPadding(Utils.dpToPx(view.getContext(), 10), 0, 0, 0);
    radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    radioButton.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.nunito_regular));
    radioButton.setChecked(false);
    return radioButton;
  }

  /**
   * Turns the checked id back into an item index; for example, firstRadioId 1000 and checkedId
   * 1002 give index 2, and that item's reason becomes the report reason. An item with an empty
   * reason leaves submit disabled. When the check is cleared, checkedId is View.NO_ID and the
   * reason is dropped.
   */
  private RadioGroup.OnCheckedChangeListener checkListener = (group, checkedId) -> {
    Log.d("BaseIMReportDialog", "onCheckedChanged " + firstRadioId + " , checkedId=" + checkedId);
    if (checkedId != View.NO_ID) {
      int index = checkedId - firstRadioId;
      if (items != null && !items.isEmpty() && index < items.size()) {
        selectedIndex = index;
        reason = items.get(index).reason;
      }
      // Focus moves to the group and the keyboard closes, so picking a reason ends typing in the
      // remark field.
      group.requestFocus();
      KeyboardUtils.hideKeyboard(contentView);
    } else {
      reason = null;
    }
    updateSubmitButton();
  };

  private static void saveBlockSwitchPref(CompoundButton buttonView, boolean isChecked) {
    // Saved on every toggle, not only on submit.
    SharedPrefUtils.getInstance().putBoolean("LAST_REPORT_BLOCK_SWITCH", isChecked);
  }

  private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
    @Override
    public void onLeftClick() {
      dismissDialog();
    }
  };

  protected void updateSubmitButton() {
    // Clickable and enabled follow the same test, so a null or empty reason disables submit.
    binding.submitButton.setClickable(!TextUtils.isEmpty(reason));
    binding.submitButton.setEnabled(!TextUtils.isEmpty(reason));
  }

  private void onCloseClick(View view) {
    clearSelectionAndDismiss();
  }

  /**
   * Clearing the check calls checkListener with View.NO_ID, which drops the reason before the
   * dialog closes.
   */
  public void clearSelectionAndDismiss() {
    selectedIndex = -1;
    binding.reasonGroup.clearCheck();
    dismissDialog();
  }

  private void onSubmitClick(View view) {
    submit();
  }

  public void submit() {
    if (DoubleClickUtil.isFastDoubleClick()) return;
    // The switch state becomes mustBlock, and the remark is the typed text, which may be empty.
    if (items != null && items.size() > selectedIndex) {
      sendReport(
        items.get(selectedIndex),
        binding.switchButton.isChecked(),
        binding.inputText.getText().toString(),
        roomId
      );
      // Clearing the check afterwards drops the reason through checkListener, which disables
      // submit until a new pick, so one selection is sent once.
      selectedIndex = -1;
      binding.reasonGroup.clearCheck();
    }
  }

  private void sendReport(
    Item item,
    boolean mustBlock,
    String remark,
    String roomId
  ) {
    // No REPORT_ACTION event is sent without a type, for the rvc_video and chat types, or without
    // an item.
    if (
      type != null &&
      type != Type.rvc_video &&
      type != Type.chat &&
      item != null
    ) {
      final Map<String, String> map = new HashMap<>();
      map.put("origin", type.origin);
      map.put("source", item.source);
      map.put("with_tp", withTp ? "true" : "false");
      if (user != null) {
        map.put("receiver_id", String.valueOf(user.getUid()));
        map.put("receiver_app", user.getAppName());
        map.put("receiver_gender", EventParamUtil.nearbyUserGender(user));
      }
      StatisticUtils.event("REPORT_ACTION").params(map).send();
    }
    // With the block switch on, this sends the same BLOCK_BUTTON_CLICK fields as a confirm in
    // BaseBlockDialog, but with source fixed to report_block; the block itself is left to
    // sendReportRequest through mustBlock.
    if (mustBlock) {
      final Map<String, String> map = new HashMap<>();
      map.put("source", "report_block");
      map.put("action", "confirm");
      if (user != null) {
        map.put("with_uid", String.valueOf(user.getUid()));
        map.put("with_country", user.getCountry());
        map.put("with_blocked_time", String.valueOf(TimeUtil.nowMillis()));
        map.put("with_age", String.valueOf(user.getAge()));
        map.put("with_gender", user.getGender());
        map.put("with_ban_state", String.valueOf(user.getBanStatus()));
        map.put("with_app_id", String.valueOf(user.getAppId()));
        map.put("with_version", user.getAppVersion());
      }
      StatisticUtils.event("BLOCK_BUTTON_CLICK").params(map).send();
    }
    // onItemSelected runs before the request starts, so the listener hears of the pick even if the
    // request fails.
    if (listener != null) {
      listener.onItemSelected(item);
    }

    // Each outcome reports the item and mustBlock to the listener and then schedules the dismiss;
    // only a success sets succeeded.
    sendReportRequest(item, remark, mustBlock, roomId, new ResultCallback() {
      @Override
      public void onError(String errorMessage) {
        if (listener != null) {
          listener.onReportResult(item, false, mustBlock);
        }
        scheduleDismiss();
      }

      @Override
      public void onSuccess() {
        if (listener != null) {
          listener.onReportResult(item, true, mustBlock);
        }
        succeeded = true;
        scheduleDismiss();
      }
    });
  }

  /**
   * Subclasses send the report here; the dialog closes itself only after they call the callback.
   */
  protected abstract void sendReportRequest(
    Item item,
    String remark,
    boolean mustBlock,
    String roomId,
    @NonNull ResultCallback callback
  );

  public void scheduleDismiss() {
    // Nothing is posted once the dialog is no longer visible, so a late result neither dismisses
    // it nor calls onDismissed.
    if (isVisible()) {
      handler.postDelayed(dismissRunnable, 1500);
    }
  }

  private Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      // Dismisses first and tells the listener afterwards, the reverse of BaseBlockDialog's order;
      // onDismissed comes only after a successful report.
      dismiss();
      if (succeeded && listener != null) {
        listener.onDismissed();
      }
    }
  };

  /**
   * A no-op Listener for callers that need only some of the callbacks.
   */
  public static class SimpleListener implements Listener {

    @Override
    public void onShown() {}

    @Override
    public void onDestroyView() {}

    @Override
    public void onDismissed() {}

    @Override
    public void onReportResult(Item item, boolean succeeded, boolean mustBlock) {}

    @Override
    public void onItemSelected(Item item) {}
  }

  public interface Listener {
    void onShown();

    void onDestroyView();

    void onDismissed();

    void onReportResult(Item item, boolean succeeded, boolean mustBlock);

    void onItemSelected(Item item);
  }
}
