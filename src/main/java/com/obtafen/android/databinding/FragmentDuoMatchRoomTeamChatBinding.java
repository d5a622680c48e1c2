/*
 * Gives typed access to the views of a team chat screen whose root is a LinearLayout. bind takes
 * an inflated tree and resolves nineteen children by id in a fixed order. It passes them, together
 * with the cast root, to the private constructor. The result is either a binding holding all
 * twenty references or an exception naming the first missing id. The fields are public and final,
 * so callers read them directly. Nothing is looked up again after construction.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.view.DuoTeamChatEditText;

public final class FragmentDuoMatchRoomTeamChatBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two DuoTeamChatEditText fields. This one comes from chat_input and the other from
   * et_input_msg. Each id gets its own lookup, so each field holds the view found for its own id.
   */
  @NonNull
  public final DuoTeamChatEditText chatInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView emptyText;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView ivCloseMsgList;

  @NonNull
  public final LinearLayout llHistoryContent;

  @NonNull
  public final LinearLayout llMsgScopeTeam;

  @NonNull
  public final LinearLayout llMsgScopeAll;

  @NonNull
  public final LinearLayout llMsgScopeOne;

  @NonNull
  public final ImageView ivSendMsg;

  @NonNull
  public final DuoTeamChatEditText etInputMsg;

  @NonNull
  public final LinearLayout llContentRoot;

  /**
   * All twenty arguments are positional and many share a type. Ten are LinearLayout, three are
   * ImageView and two are DuoTeamChatEditText. Swapping two of the same type compiles cleanly but
   * crosses the references, so the order here must stay matched to the call in bind.
   */
  private FragmentDuoMatchRoomTeamChatBinding(@NonNull LinearLayout rootView,
      @NonNull DuoTeamChatEditText chatInput, @NonNull ImageView iconView,
      @NonNull ImageButton sendButton, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive,
      @NonNull RecyclerView messageList, @NonNull TextView emptyText, @NonNull View overlay, @NonNull ImageView ivCloseMsgList, @NonNull LinearLayout llHistoryContent, @NonNull LinearLayout llMsgScopeTeam, @NonNull LinearLayout llMsgScopeAll, @NonNull LinearLayout llMsgScopeOne, @NonNull ImageView ivSendMsg, @NonNull DuoTeamChatEditText etInputMsg, @NonNull LinearLayout llContentRoot) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.iconView = iconView;
    this.sendButton = sendButton;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.messageList = messageList;
    this.emptyText = emptyText;
    this.overlay = overlay;
    this.ivCloseMsgList = ivCloseMsgList;
    this.llHistoryContent = llHistoryContent;
    this.llMsgScopeTeam = llMsgScopeTeam;
    this.llMsgScopeAll = llMsgScopeAll;
    this.llMsgScopeOne = llMsgScopeOne;
    this.ivSendMsg = ivSendMsg;
    this.etInputMsg = etInputMsg;
    this.llContentRoot = llContentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the inflated team chat layout. ViewBindings.findChildViewById
   * looks only below the root and never matches the root itself, so every one of the nineteen ids
   * must be on a descendant view.
   */
  @NonNull
  public static FragmentDuoMatchRoomTeamChatBinding bind(@NonNull View rootView) {
    int id;
    // Worked example of the labeled block: if chat_input and icon_view resolve but send_button
    // does not, id still holds R.id.send_button at the break. The message names send_button, and
    // the remaining sixteen lookups are skipped even if some of them would also fail.
    missingId: {
      id = R.id.chat_input;
      DuoTeamChatEditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The five section lookups run in numeric order. A missing section_two is therefore reported
      // before a missing section_five.
      id = R.id.section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.section_four;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.iv_close_msg_list;
      ImageView ivCloseMsgList = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMsgList == null) {
        break missingId;
      }

      id = R.id.ll_history_content;
      LinearLayout llHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContent == null) {
        break missingId;
      }

      id = R.id.ll_msg_scope_team;
      LinearLayout llMsgScopeTeam = ViewBindings.findChildViewById(rootView, id);
      if (llMsgScopeTeam == null) {
        break missingId;
      }

      id = R.id.ll_msg_scope_all;
      LinearLayout llMsgScopeAll = ViewBindings.findChildViewById(rootView, id);
      if (llMsgScopeAll == null) {
        break missingId;
      }

      id = R.id.ll_msg_scope_one;
      LinearLayout llMsgScopeOne = ViewBindings.findChildViewById(rootView, id);
      if (llMsgScopeOne == null) {
        break missingId;
      }

      id = R.id.iv_send_msg;
      ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMsg == null) {
        break missingId;
      }

      id = R.id.et_input_msg;
      DuoTeamChatEditText etInputMsg = ViewBindings.findChildViewById(rootView, id);
      if (etInputMsg == null) {
        break missingId;
      }

      // The last lookup. ll_content_root must be a view below the root and not the root itself,
      // because the search does not include rootView.
      id = R.id.ll_content_root;
      LinearLayout llContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (llContentRoot == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentDuoMatchRoomTeamChatBinding((LinearLayout) rootView, chatInput, iconView,
          sendButton, sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, messageList,
          emptyText, overlay, ivCloseMsgList, llHistoryContent, llMsgScopeTeam, llMsgScopeAll, llMsgScopeOne, ivSendMsg, etInputMsg, llContentRoot);
    }
    // getResourceName turns the stored integer id into a readable resource name for the message.
    // An id unknown to these resources makes it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
