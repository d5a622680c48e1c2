package com.obtafen.android.app.widget.roomchat;

import android.text.TextUtils;

import com.obtafen.android.app.data.EmojiSticker;

/**
 * One line of a room chat: who sent it (avatar, name) and what (text, translation, gift icon or
 * sticker). The avatar is a picture URL or, for messages of the app itself, a drawable id written
 * as a number. The send scope decides the bubble the line is drawn in.
 */
public class MessageBean {

    private String avatar;
    private String name;
    private String fromUserName;
    private String content;
    private String translation;
    private String giftIcon;
    private EmojiSticker sticker;
    private Object extra;
    private int scope;
    private boolean silent;
    private boolean online;
    private boolean echo;
    private boolean warning;
    private boolean important;

    public MessageBean() {
    }

    public MessageBean(String avatar, String content, String translation) {
        this.avatar = avatar;
        this.content = content;
        this.translation = translation;
    }

    public MessageBean(String avatar, String content, String translation, String giftIcon) {
        this(avatar, content, translation);
        this.giftIcon = giftIcon;
    }

    public MessageBean(String avatar, EmojiSticker sticker) {
        this.avatar = avatar;
        this.sticker = sticker;
        if (sticker != null) {
            this.content = sticker.getSymbol();
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The drawable id when the avatar is written as a number, else 0.
     */
    public int getAvatarResId() {
        if (TextUtils.isEmpty(avatar) || !TextUtils.isDigitsOnly(avatar)) {
            return 0;
        }
        try {
            return Integer.parseInt(avatar);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public EmojiSticker getSticker() {
        return sticker;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * The send scope of the message, which is also its display type.
     */
    public int getType() {
        return scope;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSendScope(int sendScope) {
        this.scope = sendScope;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isEcho() {
        return echo;
    }

    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    /**
     * Text with markup or icon tags ("[gem]", "&lt;b&gt;") that SpannableUtil turns into spans.
     */
    public boolean isRichText() {
        return content != null && (content.contains("<") || content.contains("["));
    }

    public boolean isSpannable() {
        return isRichText();
    }
}
