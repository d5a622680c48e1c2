/*
 * Receives match messages from the IM command channel. For text-mode matches, it either hands them
 * to registered callbacks or shows a received-match dialog over the current activity.
 * onMatchDataReceived parses the JSON, builds a MatchRoom from the match users and offers the
 * match to each callback in turn; the first callback that returns true ends the chain. If none
 * does, showReceivedDialog checks the foreground activity and the current user, fetches the user
 * asynchronously and shows one shared ReceivedTextMatchDialog. The single instance comes from
 * getInstance.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.IMMatchMessageData;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.textmatch.dialog.ReceivedTextMatchDialog;
import com.obtafen.android.app.mvp.videoanswer.VideoAnswerActivity;
import com.obtafen.android.app.mvp.videocall.VideoCallActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextMatchCommandHelper implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {
  /**
   * Copy-on-write, so the loop in onMatchDataReceived runs over a snapshot. Add or remove calls
   * made during dispatch, including calls from the callbacks themselves, do not disturb it.
   */
  private CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
  private static final Logger logger = LoggerFactory.getLogger(TextMatchCommandHelper.class);
  /**
   * One dialog instance is reused for every received match.
   */
  private ReceivedTextMatchDialog receivedDialog = new ReceivedTextMatchDialog();

  /**
   * Holder idiom: the instance is created on the first getInstance call, and class initialization
   * makes that creation happen once across threads.
   */
  private static class LazyHolder {
   private final static TextMatchCommandHelper instance = new TextMatchCommandHelper();
  }

    /**
     * 对外暴露该获取实例的方法
     * @return 该类中的单例对象
     */
  public static final TextMatchCommandHelper getInstance() {
      return LazyHolder.instance;
  }

  /**
   * The match lifecycle callbacks have empty bodies here; only onMatchDataReceived acts on
   * incoming data.
   */
  @Override
  public void onMatchCancel(OldMatchMessage message) {

  }

  @Override
  public void onMatchAccept(OldMatchMessage message) {

  }

  @Override
  public void onMatchStateChanged(OldMatchMessage message, boolean entry) {

  }

  @Override
  public void onMatchLeave(OldMatchMessage message) {

  }

  @Override
  public void onMatchReconnect(OldMatchMessage message) {

  }

  @Override
  public void onMatchTimeout(OldMatchMessage message) {

  }

  @Override
  public void onMatchDataReceived(String message) {
    // Users flagged with a device ban or an age ban get no match handling. Both flags default to
    // false when unset.
    if (SharedPrefUtils.getInstance().getBoolean("DEVICE_BAN", false)) {
      return;
    }

    if (SharedPrefUtils.getInstance().getBoolean("AGE_BAN", false)) {
      return;
    }

    // Parses the envelope first; a null result or an empty data payload ends handling.
    IMMatchMessageData imMatchMessageData = (IMMatchMessageData) GsonConverter.fromJson(message, IMMatchMessageData.class);
    if (imMatchMessageData == null || TextUtils.isEmpty(imMatchMessageData.getData())) {
      return;
    }

    try {
      OldMatch match = (OldMatch) GsonConverter.fromJson(imMatchMessageData.getData(), OldMatch.class);
      // Only text-mode matches that carry a user list continue; other matches are dropped here.
      if (match == null || match.getMatchUserResponseList() == null || !match.isTextMatchMode()) {
        return;
      }

      // Converts each server user entry into an OldMatchUser, keeping list order, and sets the
      // room before dispatch. Callbacks and the dialog therefore receive the match with its room
      // filled in.
      List<OldMatchUser> matchUsers = new ArrayList<>();
      for (GetOldOtherUserV2Response item : match.getMatchUserResponseList()) {
        matchUsers.add(item.toOldMatchUser());
      }
      match.setMatchRoom(new MatchRoom(matchUsers, null));

      // Callbacks run in registration order and null entries are skipped. The first callback that
      // returns true consumes the match, so no dialog appears.
      if (!callbacks.isEmpty()) {
        for (TextMatchCommandDispatchCallback callback : (CopyOnWriteArrayList<TextMatchCommandDispatchCallback>)callbacks) {
          if (callback != null && callback.dispatch(match)) {
            return;
          }
        }
      }

      showReceivedDialog(match);
    } catch (Exception exception) {
      logger.debug("receiveMatchMessage:{}", exception);
    }
  }

  /**
   * Shows the dialog only on a valid BaseTwoPInviteActivity that is not a video call, video answer
   * or chat message screen, and only when a current user exists.
   */
  private void showReceivedDialog(OldMatch match) {
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (ActivityUtil.isActivityInvalid(activity)) {
      return;
    } else if (activity instanceof VideoCallActivity) {
      return;
    } else if (activity instanceof VideoAnswerActivity) {
      return;
    } else if (activity instanceof ChatMessageActivity) {
      return;
    }

    if (!(activity instanceof BaseTwoPInviteActivity)) {
      return;
    }

    if (!CurrentUserHelper.getInstance().hasCurrentUser()) {
      return;
    }

    // The user arrives through a callback that may run later, so the activity is checked again
    // before the dialog is touched. onNeedLogin and onError leave the dialog unshown.
    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
      @Override
      public void onFetched(OldUser user) {
        if (ActivityUtil.isActivityInvalid(activity)) {
          return;
        }

        BaseTwoPInviteActivity currentActivity = (BaseTwoPInviteActivity)activity;
        // Dismisses the shared instance first if it is marked to show, then sets the newer match's
        // data and shows it again.
        if (receivedDialog.isShouldShow()) {
          receivedDialog.dismiss();
        }

        receivedDialog.setMatchData(match, user);
        receivedDialog.showDialog(currentActivity.getSupportFragmentManager());
      }

      @Override
      public void onNeedLogin() {

      }

      @Override
      public void onError() {

      }
    });
  }

  @Override
  public void onMatchPass(OldMatchMessage message) {

  }

  @Override
  public void onMatchLike(OldMatchMessage message) {

  }

  @Override
  public void onMatchReport(OldMatchMessage message) {

  }

  @Override
  public void onMatchConfirm(OldMatchMessage message) {

  }

  @Override
  public void onMatchRefuse(OldMatchMessage message) {

  }

  @Override
  public void onMatchRequest(OldMatchMessage message) {

  }

  @Override
  public void onMatchReady(OldMatchMessage message) {

  }

  @Override
  public void onMatchStart(OldMatchMessage message) {

  }

  @Override
  public void onMatchEnd(OldMatchMessage message) {

  }

  /**
   * Null is ignored. Duplicates are not checked, so a callback added twice runs twice for each
   * message.
   */
  public void addCallback(TextMatchCommandDispatchCallback callback) {
    if (callback == null) {
      return;
    }
    callbacks.add(callback);
  }

  /**
   * Removes one occurrence of the callback; null is ignored.
   */
  public void removeCallback(TextMatchCommandDispatchCallback callback) {
    if (callback == null) {
      return;
    }
    callbacks.remove(callback);
  }

  /**
   * Returning true consumes the match, which stops both the later callbacks and the received
   * dialog.
   */
  public interface TextMatchCommandDispatchCallback {
    boolean dispatch(OldMatch match);
  }
}
