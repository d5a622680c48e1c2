/*
 * Shows a confirm dialog that asks whether to block a user and, on confirm, hands the block to the
 * subclass's performBlock with the target uid, source and room id given earlier through the
 * setters. Both buttons first log a BLOCK_BUTTON_CLICK event. The result callback reports to
 * Listener at once and then posts dismissRunnable 1500 ms later, which calls onBlocked only after
 * a success and then dismisses; onDestroyView drops that pending post. The setters must run before
 * confirm is pressed, because their fields are read only at that moment.
 */
package com.obtafen.android.app.modules.block;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBlockDialog extends NewStyleBaseConfirmDialog {

  /**
   * Created anew in each onViewCreated; scheduleDismiss and onDestroyView both use it, so both
   * rely on the view having been created.
   */
  private Handler handler;
  /**
   * Set only by a successful block and reset in onViewCreated, so a reshown instance does not
   * carry an earlier success into dismissRunnable.
   */
  private boolean succeeded;

  private Listener listener2;
  private String source;
  private String roomId;
  private long targetUid;
  private AbstractUser user;

  private Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      // onBlocked runs before dismiss and only after a success; after an error the dialog just
      // closes.
      if (succeeded && listener2 != null) {
        listener2.onBlocked();
      }
      dismiss();
    }
  };

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    handler = new Handler();
    succeeded = false;

    titleText.setText(R.string.blocking_user);
    cancelButton.setText(R.string.common_cancel);
    confirmButton.setText(R.string.common_submit);
    contentText.setText(R.string.block_tips);
    // Outside touches do not close it, so the dialog ends by a button or by the scheduled dismiss.
    setCancelableOnTouchOutside(false);

    cancelButton.setOnClickListener(this::onCancelClick2);
    confirmButton.setOnClickListener(this::onConfirmClick2);
  }

  @Override
  public void onDestroyView() {
    // Without this, dismissRunnable could still fire after the view is gone and call dismiss and
    // onBlocked on a torn-down dialog.
    handler.removeCallbacks(dismissRunnable);

    super.onDestroyView();
    if (listener2 != null) {
      listener2.onDestroyView();
    }
  }

  private void onCancelClick2(View view) {
    cancelBlock();
  }

  public void cancelBlock() {
    // A cancel is logged with the same source mapping and user fields as a confirm and differs
    // only in its action.
    trackBlockEvent("cancel", source, user);

    dismissDialog();
  }

  private void onConfirmClick2(View view) {
    confirmDialog();
  }

  @Override
  public void confirmDialog() {
    trackBlockEvent("confirm", source, user);
    // The dialog closes only after performBlock calls back: either outcome reports to listener2
    // and then schedules the dismiss.
    performBlock(targetUid, source, roomId, new ResultCallback() {
      @Override
      public void onSuccess() {
        if (listener2 != null) {
          listener2.onBlockResult(true, source);
        }
        succeeded = true;
        scheduleDismiss();
      }

      @Override
      public void onError(String errorMessage) {
        if (listener2 != null) {
          listener2.onBlockResult(false, source);
        }
        scheduleDismiss();
      }
    });
  }

  public void scheduleDismiss() {
    // Nothing is posted once the dialog is no longer visible, so a late result neither dismisses
    // it nor reaches onBlocked, though onBlockResult has already run.
    if (isVisible()) {
      handler.postDelayed(dismissRunnable, 1500);
    }
  }

  protected abstract void performBlock(
    long targetUid,
    String source,
    String roomId,
    ResultCallback callback
  );

  public void setTargetUid(long uid) {
    targetUid = uid;
  }

  public void setListener2(Listener listener) {
    listener2 = listener;
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * The room (channel) the block is made from; sent with the block as its room id.
   */
  public void setChannelName(String channelName) {
    this.roomId = channelName;
  }

  public void setUser(AbstractUser user) {
    this.user = user;
  }

  private void trackBlockEvent(
    @NonNull String action,
    String source,
    @Nullable AbstractUser user
  ) {
    final Map<String, String> map = new HashMap<>();
    map.put("action", action);
    // Map the dialog source to the statistics source name
    if ("video_room".equals(source)) source = "rvc_block";
    else if ("voice_room".equals(source)) source = "voice_block";
    else if ("profile".equals(source)) source = "card_block";
    map.put("source", source);
    if (user != null) {
      map.put("with_uid", String.valueOf(user.getUid()));
      map.put("with_country", user.getCountry());
      // This is the time of the button click, taken from TimeUtil.nowMillis(), not a time returned
      // by the server.
      map.put("with_blocked_time", String.valueOf(TimeUtil.nowMillis()));
      map.put("with_age", String.valueOf(user.getAge()));
      map.put("with_gender", user.getGender());
      map.put("with_ban_state", String.valueOf(user.getBanStatus()));
      map.put("with_app_id", String.valueOf(user.getAppId()));
      map.put("with_version", user.getAppVersion());
    }
    StatisticUtils.event("BLOCK_BUTTON_CLICK").params(map).send();
  }

  /**
   * A no-op Listener, so callers override only the callbacks they need.
   */
  public static class SimpleListener implements Listener {

    @Override
    public void onDestroyView() {}

    @Override
    public void onBlocked() {}

    @Override
    public void onBlockResult(boolean succeeded, String source) {}
  }

  public interface Listener {
    void onDestroyView();

    void onBlocked();

    void onBlockResult(boolean succeeded, String source);
  }
}
