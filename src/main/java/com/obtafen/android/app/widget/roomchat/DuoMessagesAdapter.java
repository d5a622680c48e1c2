/*
 * Backs a RecyclerView of chat messages held in an in-memory list, binding each one to a row with
 * an avatar, a name and the message content. appendMessage adds one message at the end and decides
 * whether to scroll to it. replaceMessages swaps in a whole list and refreshes every row.
 * onBindViewHolder chooses a bubble background from the message type and loads the avatar through
 * Glide with a circle crop.
 */
package com.obtafen.android.app.widget.roomchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.databinding.ItemDuoRoomChatMessageLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DuoMessagesAdapter extends RecyclerView.Adapter<DuoMessagesAdapter.MessageViewHolder> {

  private final List<MessageBean> messages = new ArrayList<>();

  /**
   * Shared by every bind: circle-cropped avatars, loaded with no animation.
   */
  private RequestOptions requestOptions = new RequestOptions().circleCrop().dontAnimate();

  /**
   * Returns without adding anything unless the RecyclerView has a LinearLayoutManager, because the
   * scroll decision uses findLastVisibleItemPosition.
   */
  public void appendMessage(MessageBean messageBean, RecyclerView recyclerView, boolean animation) {
    if (recyclerView == null || recyclerView.getLayoutManager() == null || !(
      recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
      return;
    }
    // With animation, the list follows new messages only when it was already showing the last
    // item. For example, with 10 items and last visible position 9, the new item at 10 is scrolled
    // to; if position 6 was the last visible one, the view stays where it is.
    if (animation) {
      // The item count and visible position are read before the insert, so they describe the list
      // as it was before the new message.
      int beforeItemCount = getItemCount();
      int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView
        .getLayoutManager()).findLastVisibleItemPosition();
      int childCount = recyclerView.getChildCount();
      messages.add(messageBean);
      notifyItemInserted(messages.size() - 1);
      // childCount > 0 rules out an empty list. There, findLastVisibleItemPosition gives -1, which
      // equals beforeItemCount - 1 when the old count was 0.
      if (lastVisibleItemPosition == beforeItemCount - 1 && childCount > 0) {
        recyclerView.scrollToPosition(getItemCount() - 1);
      }
    } else {
      // Without animation, the list always jumps to the new last item.
      messages.add(messageBean);
      notifyItemInserted(messages.size() - 1);
      recyclerView.scrollToPosition(getItemCount() - 1);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
    MessageBean message = messages.get(position);
    // Type 1 and type 3 each get their own bubble drawable; every other type uses the normal one.
    if (message.getType() == 1) {
      holder.binding.messageLayout.setBackgroundResource(R.drawable.ic_duo_room_chat_msg_left_bg);
    } else if (message.getType() == 3) {
      holder.binding.messageLayout.setBackgroundResource(R.drawable.ic_duo_room_chat_msg_right_bg);
    } else {
      holder.binding.messageLayout.setBackgroundResource(R.drawable.ic_duo_room_chat_msg_normal_bg);
    }
    // Glide is given the application context, so these loads are not tied to the lifecycle of the
    // hosting screen.
    Glide.with(CCApplication.getInstance()).load(message.getAvatarUrl()).apply(requestOptions)
      .into(holder.binding.avatarView);
    holder.binding.nameText.setText(message.getName());
    holder.binding.contentText.setText(message.getContent());
    if (message.isRichText()) {
      SpannableUtil.applyRichText(holder.binding.contentText);
    }
    // The same text color is set on every row, after any rich-text pass.
    holder.binding.contentText.setTextColor(ResourceUtil.getColor(R.color.grey_252));
  }

  @NonNull
  @Override
  public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View messageView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_duo_room_chat_message_layout, null);
    ItemDuoRoomChatMessageLayoutBinding binding = ItemDuoRoomChatMessageLayoutBinding
      .bind(messageView);
    return new MessageViewHolder(binding);
  }

  /**
   * Clears the list, refills it from msgList and then refreshes all rows; the adapter keeps its
   * own list of the elements.
   */
  public void replaceMessages(List<MessageBean> msgList) {
    messages.clear();
    messages.addAll(msgList);
    Collections.reverse(msgList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  static class MessageViewHolder extends RecyclerView.ViewHolder {

    ItemDuoRoomChatMessageLayoutBinding binding;

    MessageViewHolder(ItemDuoRoomChatMessageLayoutBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
