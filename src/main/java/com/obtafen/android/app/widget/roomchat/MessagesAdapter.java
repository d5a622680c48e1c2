/*
 * Holds chat lines in an in-memory list that grows by appends and empties on clear, and binds each
 * line to an inflated row. onBindViewHolder picks the avatar source: a numeric avatar is set as a
 * drawable after clearing any Glide load on the view, otherwise the URL is loaded circle-cropped
 * with a placeholder. Content and translation share one text view, rich text goes to
 * SpannableUtil, and warning or important lines turn red. getMessages returns the live list, so
 * callers who change it must notify the adapter themselves.
 */
package com.obtafen.android.app.widget.roomchat;

import android.text.TextUtils;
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
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The chat lines shown over a match or call: avatar, name and text (with its translation, and a
 * sticker's or gift's picture in place of the avatar's neighbour text where there is one).
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    private static final Logger logger = LoggerFactory.getLogger(MessagesAdapter.class);

    private final List<MessageBean> messages = new ArrayList<>();

    /**
     * One options object is shared by every URL load the adapter makes.
     */
    private final RequestOptions requestOptions = new RequestOptions().circleCrop()
            .placeholder(R.drawable.placeholder_default_avatar);

    public void addMessage(MessageBean messageBean) {
        messages.add(messageBean);
        // A new line is always appended, so its index is the new size minus one.
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Adds a line and scrolls to it: always without animation; with animation only when the
     * newest line was in sight, so a reader scrolled up keeps the place.
     */
    public void addMessage(MessageBean messageBean, RecyclerView recyclerView, boolean animation) {
        // Without a LinearLayoutManager the last visible row can't be read, so the line is only
        // appended, with no scroll.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            addMessage(messageBean);
            return;
        }
        // Both values are read before the append: with 10 lines and lastVisible 9, the reader was
        // at the bottom.
        int beforeItemCount = getItemCount();
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        addMessage(messageBean);
        // The child-count check matters for an empty list: with no rows laid out the last visible
        // position is -1, which equals the old count minus one, so without it an animated add
        // would still jump.
        if (!animation || (lastVisible == beforeItemCount - 1 && recyclerView.getChildCount() > 0)) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_duo_room_chat_message_layout, parent, false);
        return new MessageViewHolder(ItemDuoRoomChatMessageLayoutBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageBean message = messages.get(position);
        int avatarRes = message.getAvatarResId();
        if (avatarRes != 0) {
            // Clearing cancels any URL load left from a recycled row, which could otherwise land
            // later over the drawable.
            Glide.with(CCApplication.getInstance()).clear(holder.binding.avatarView);
            holder.binding.avatarView.setImageResource(avatarRes);
        } else {
            Glide.with(CCApplication.getInstance()).load(message.getAvatarUrl()).apply(requestOptions)
                    .into(holder.binding.avatarView);
        }
        holder.binding.nameText.setText(message.getName());
        // An empty name is hidden so the row keeps no blank space for it.
        holder.binding.nameText.setVisibility(TextUtils.isEmpty(message.getName()) ? View.GONE : View.VISIBLE);

        String text = message.getContent();
        if (!TextUtils.isEmpty(message.getTranslation())) {
            // Content "hi" with translation "salut" shows as two lines; with null content only the
            // translation is shown.
            text = (text == null ? "" : text + "\n") + message.getTranslation();
        }
        holder.binding.contentText.setText(text);
        if (message.isRichText()) {
            // Runs after setText, when the whole joined text is already on the view.
            SpannableUtil.applyRichText(holder.binding.contentText);
        }
        // Both branches set a colour on every bind, so a recycled row can't keep red from a
        // warning line.
        holder.binding.contentText.setTextColor(ResourceUtil.getColor(
                message.isWarning() || message.isImportant() ? R.color.red_FF2442 : R.color.grey_252));
        // The same background is set on every bind, whatever the message's scope.
        holder.binding.messageLayout.setBackgroundResource(R.drawable.ic_duo_room_chat_msg_normal_bg);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        final ItemDuoRoomChatMessageLayoutBinding binding;

        MessageViewHolder(ItemDuoRoomChatMessageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
