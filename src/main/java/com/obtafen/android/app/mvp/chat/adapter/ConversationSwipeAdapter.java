package com.obtafen.android.app.mvp.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.MessageJumpParameter;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.data.comparator.CombinedConversationWrapperComparator;
import com.obtafen.android.app.data.parameter.MediaChatParameter;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.swipe.SwipeHorizontalMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationSwipeAdapter extends RecyclerView.Adapter{

  private boolean showOnline;
  private Listener listener;
  private static final Logger logger = LoggerFactory.getLogger(ConversationSwipeAdapter.class);

  private List<CombinedConversationWrapper> conversations = new ArrayList<>();

  // Item positions in the list are shifted by one relative to the data index.
  private int toItemPosition(int position) {
    return position + 1;
  }

  public void refresh() {
    notifyDataSetChanged();
  }

  public List<CombinedConversationWrapper> getConversations() {
    return conversations;
  }

  public void resort(CombinedConversationWrapper conversationWrapper) {
    try {
      int starPosition = conversations.indexOf(conversationWrapper);

      if (starPosition < 0) {
        return;
      }

      starPosition = toItemPosition(starPosition);

      if (!conversations.isEmpty()) {
        Collections.sort(conversations, new CombinedConversationWrapperComparator());
      }

      int endPosition = conversations.indexOf(conversationWrapper);

      if (endPosition < 0) {
        return;
      }

      endPosition = toItemPosition(endPosition);

      if (starPosition < endPosition) {
        notifyItemRangeChanged(starPosition, endPosition + 1);
      } else {
        notifyItemRangeChanged(endPosition, starPosition + 1);
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public void updateOnlineStatus(List<Conversation> conversations, RecyclerView recyclerView) {
    if (ListUtil.isEmpty(conversations)) {
      return;
    }

    if (recyclerView == null) {
      return;
    }

    if (ListUtil.isEmpty(this.conversations)) {
      return;
    }

    Map<Object, CombinedConversationWrapper> map = new HashMap<>();

    for (CombinedConversationWrapper wrapper : this.conversations) {
      if (wrapper == null || wrapper.getConversation() == null) {
        continue;
      }

      map.put(wrapper.getConversation().getConvId(), wrapper);
    }

    if (ListUtil.isEmptyMap(map)) {
      return;
    }

    for (Conversation conversation : conversations) {
      if (conversation == null) {
        continue;
      }

      CombinedConversationWrapper wrapper = map.get(conversation.getConvId());

      if (wrapper == null) {
        continue;
      }

      int position = this.conversations.indexOf(wrapper);

      if (position < 0) {
        continue;
      }

      RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(toItemPosition(position));

      if (viewHolder instanceof ViewHolder) {
        ((ViewHolder) viewHolder).setOnline(conversation.getUser().isOnline());
      }
    }
  }

  @Override
  public int getItemCount() {
    return conversations.size();
  }

  public void setConversations(List<CombinedConversationWrapper> conversations) {
    this.conversations.clear();
    this.conversations.addAll(conversations);
    notifyDataSetChanged();
  }

  public void setShowOnline(boolean showOnline) {
    this.showOnline = showOnline;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ViewHolder) holder).bind(conversations.get(position), listener, showOnline);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_vh_conversation_swipeable, null);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    View mutedIcon;
    View itemContainer;
    View onlineIndicator;
    SwipeHorizontalMenuLayout swipeLayout;
    ImageView muteIcon;
    TextView unreadCountView;
    TextView timeView;
    TextView messageView;
    TextView nameView;
    CircleImageView avatarView;
    ImageView avatarFrameView;
    private int unreadLimit = 1000;
    private CombinedConversationWrapper conversationWrapper;
    View officialBadge;

    public ViewHolder(View itemView) {
      super(itemView);

      officialBadge = itemView.findViewById(R.id.conversation_list_official_chat_room_badge);
      mutedIcon = itemView.findViewById(R.id.conversation_list_unread_muted);
      itemContainer = itemView.findViewById(R.id.conversation_list_item_container);
      onlineIndicator = itemView.findViewById(R.id.cv_item_online);
      swipeLayout = itemView.findViewById(R.id.conversation_list_swipe_layout);
      muteIcon = itemView.findViewById(R.id.conversation_list_unread_muted_icon);
      unreadCountView = itemView.findViewById(R.id.conversation_list_unread_count);
      timeView = itemView.findViewById(R.id.conversation_list_time);
      messageView = itemView.findViewById(R.id.conversation_list_message);
      nameView = itemView.findViewById(R.id.conversation_list_name);
      avatarView = itemView.findViewById(R.id.conversation_list_avatar);
      avatarFrameView = itemView.findViewById(R.id.conversation_list_avatar_frame);
    }
    private MediaChatParameter parseMediaParameter(OldConversationMessage conversationMessage) {
      if (conversationMessage.getMediaChatParameter()!= null) {
        return conversationMessage.getMediaChatParameter();
      }

      if (TextUtils.isEmpty(conversationMessage.getParameter())) {
        return null;
      }

      MediaChatParameter mediaChatParameter = GsonConverter.fromJson(conversationMessage.getParameter(), MediaChatParameter.class);
      conversationMessage.setMediaChatParameter(mediaChatParameter);

      return mediaChatParameter;
    }
    public void bind(final CombinedConversationWrapper wrapper, final Listener listener, boolean showOnline) {

      this.conversationWrapper = wrapper;
      swipeLayout.resetState();
      swipeLayout.closeMenu();
      RequestOptions requestOptions = new RequestOptions()
        .dontAnimate()
        .centerCrop();
      itemContainer.setAlpha(1f);
      swipeLayout.setBackgroundResource(R.color.colorPrimary);
      nameView.setTextColor(ResourceUtil.getColor(R.color.C1));
      officialBadge.setVisibility(View.GONE);
      swipeLayout.setSwipeEnable(false);
      itemContainer.setBackgroundResource(R.drawable.listitem_clickable_with_top_border);

      itemContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          swipeLayout.closeMenu();

          if (listener != null) {
            listener.onItemClick(wrapper);
          }
        }
      });
      if (wrapper.isNewGreeting()) {
        timeView.setVisibility(View.GONE);
        nameView.setText(ResourceUtil.getString(R.string.vcp_hay_assistant));
        Glide.with(CCApplication.getInstance()).load(R.drawable.vcp_icon_hay_assistant).apply(requestOptions).into(avatarView);
        setOnline(false);
        mutedIcon.setVisibility(View.GONE);
        messageView.setText(ResourceUtil.getFormattedString(R.string.vcp_greeting_message, wrapper.getGreetingCount()));
        unreadCountView.setVisibility(View.GONE);
        return;
      }
      RelationUserWrapper relationUser = conversationWrapper.getRelationUser();
      OldConversationMessage latestMessage = conversationWrapper.getLatestMessage();
      if(relationUser != null && relationUser.getRelationUser().getUserAvatarDecorator() != null && !TextUtils.isEmpty(relationUser.getRelationUser().getUserAvatarDecorator().getFrameUrl())){
        ImageUtils.getInstance().loadImage(avatarFrameView, relationUser.getRelationUser().getUserAvatarDecorator().getFrameUrl());
        avatarFrameView.setVisibility(View.VISIBLE);
      }else {
        avatarFrameView.setVisibility(View.GONE);
      }

      if(latestMessage.getMsgType() == 76){
        MediaChatParameter mediaChatParameter = parseMediaParameter(latestMessage);
        if(mediaChatParameter != null){
          if (mediaChatParameter.getMessageType() == 1 || mediaChatParameter.getMessageType() == 3) {
            messageView.setText(ResourceUtil.getString(R.string.auto_video_call_talk_pic));
          } else if (mediaChatParameter.getMessageType() == 2 || mediaChatParameter.getMessageType() == 4) {
            messageView.setText(ResourceUtil.getString(R.string.auto_video_call_talk_voice));
          } else if (mediaChatParameter.getMessageType() == 5) {
            messageView.setText(ResourceUtil.getString(R.string.photo));
          } else if (mediaChatParameter.getMessageType() == 6) {
            messageView.setText(mediaChatParameter.getQuestion());
          }
        }
      } else {
        if(latestMessage.isMediaMessage()){
          messageView.setText(ResourceUtil.getString(R.string.auto_video_call_talk_pic));
        }else if(latestMessage.isAskGiftMessage()){
          messageView.setText("[" + ResourceUtil.getString(R.string.video_chat_gif) + "]");
        }else{
          messageView.setText(latestMessage.getBody());
          if(94 == latestMessage.getMsgType()){
            MessageJumpParameter messageJumpParameter = GsonConverter.fromJson(latestMessage.getParameter() , RichTextMessageParameter.class);
            if(messageJumpParameter !=null && messageJumpParameter.isOldFestivalSource()){
              messageView.setText("Welcome to ExampleApp!");
            }

          }
          SpannableUtil.applySpannable(messageView);

        }
      }

      timeView.setText(TimeUtil.formatMessageTime(latestMessage.getCreateAt()));
      timeView.setVisibility(View.VISIBLE);
      int unreadCount = wrapper.getUnreadCount();
      if (unreadCount > 0) {
        unreadCountView.setText(StringUtil.formatCount(unreadCount));
        if(wrapper.isNotificationMuted()){
          unreadCountView.setVisibility(View.GONE);
          mutedIcon.setVisibility(View.VISIBLE);
        }else{
          unreadCountView.setVisibility(View.VISIBLE);
          mutedIcon.setVisibility(View.GONE);
        }
      } else {
        unreadCountView.setVisibility(View.GONE);
        mutedIcon.setVisibility(View.GONE);
      }
      muteIcon.setVisibility(wrapper.isNotificationMuted() ? View.VISIBLE : View.GONE);
      if (wrapper.getRelationUser().isChaChaTeam()) {
        nameView.setText(R.string.livenow);
        Glide.with(CCApplication.getInstance()).load(R.drawable.vcp_system).apply(requestOptions).into(avatarView);
        setOnline(true);
      } else if(wrapper.getRelationUser().isVcpOfficialTeam()) {
        nameView.setText(R.string.conversation_list_official_team_name3);
        nameView.setTextColor(ResourceUtil.getColor(R.color.vcp_item_highlight_text_official_account));
        Glide.with(CCApplication.getInstance()).load(R.drawable.vcp_official_team_avatar).apply(requestOptions).into(avatarView);
        setOnline(true);
        officialBadge.setVisibility(View.VISIBLE);
      } else {
        nameView.setText(relationUser.getAvailableName());
        setOnline(wrapper.isOnline());
        requestOptions.placeholder(R.drawable.default_avatar);
        Glide.with(CCApplication.getInstance()).load(relationUser.getMiniAvatar()).apply(requestOptions).into(avatarView);
      }
      itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          if (DoubleClickUtil.isDoubleClick()) return false;
          if (listener!=null && !wrapper.getRelationUser().isChaChaTeam() && !wrapper.getRelationUser().isVcpOfficialTeam()) {
            listener.onItemLongPress(wrapper);
            return true;
          } else {
            return false;
          }
        }
      });
    }
    public void setOnline(boolean online) {
      if (onlineIndicator == null) {
        return;
      }
      onlineIndicator.setVisibility(online? View.VISIBLE : View.GONE);
    }
  }

  public interface Listener {
    void onItemLongPress(CombinedConversationWrapper wrapper);

    void onItemClick(CombinedConversationWrapper wrapper);
  }

}
