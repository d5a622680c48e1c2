/*
 * Lazily inflates two optional panels of the chat screen from ViewStubs, wraps each in its view
 * class and wires its listener. Each panel is kept for reuse and for cleanup. A panel is inflated
 * at most once because its getter caches the result. Every panel created is recorded so release()
 * can destroy it before the view and presenter references are dropped. The getters look stubs up
 * through the view, so they must run before release().
 */
package com.obtafen.android.app.mvp.chatmessage.helper;

import android.view.View;
import android.view.ViewStub;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.chatmessage.view.BaseChatMessageView;
import com.obtafen.android.app.mvp.chatmessage.view.VideoPermissionView;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerView;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerViewListener;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageViewHelper {
    private EmojiStickerView emojiStickerView;
    private VideoPermissionView videoPermissionView;
    private ChatMessageContract.View view;
    private ChatMessageContract.Presenter presenter;
    /**
     * Holds every panel built so far, in creation order, so release() can call destroy() on each.
     */
    private List<BaseChatMessageView> baseChatMessageViews;


    public ChatMessageViewHelper(ChatMessageContract.View view, ChatMessageContract.Presenter presenter){
        this.view = view;
        this.presenter = presenter;
        baseChatMessageViews = new ArrayList<>();
    }

    /**
     * Only panels that were actually requested are in the list, so stubs that were never inflated
     * are left alone.
     */
    public void release() {
        for(BaseChatMessageView baseChatMessageView : baseChatMessageViews){
            baseChatMessageView.destroy();
        }
        presenter = null;
        view = null;
    }

    public EmojiStickerView getEmojiStickerView(){
        if(emojiStickerView == null){
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.emojiStickerViewOrVideoApplyRequestStub);
            // A ViewStub replaces itself in its parent when inflated and cannot be inflated a
            // second time, which is why the result is cached and never rebuilt.
            View stickerView = viewStub.inflate();
            emojiStickerView = new EmojiStickerView(stickerView);
            emojiStickerView.setListener(new EmojiStickerViewListener(presenter, view));
            baseChatMessageViews.add(emojiStickerView);
        }
        return emojiStickerView;
    }

    public VideoPermissionView getVideoPermissionView(){
        if(videoPermissionView == null){
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.videoApplyRequestViewStub);
            View permissionView = viewStub.inflate();
            videoPermissionView = new VideoPermissionView(permissionView);
            videoPermissionView.setListener(new VideoPermissionView.Listener() {
                @Override
                public void onActiveVideoClick() {
                    // These callbacks test presenter for null because release() sets it to null;
                    // after that a click does nothing.
                    if(presenter != null){
                        presenter.unsubscribeIm();
                    }
                }

                @Override
                public void onRequestVideoPermission() {
                    if(presenter != null){
                        presenter.subscribeIm();
                    }
                }

                @Override
                public void onAcceptVideoPermission() {
                    if(presenter != null){
                        presenter.onResume();
                    }
                }

                @Override
                public void onRejectVideoPermission() {
                    if(presenter != null){
                        presenter.loadMore();
                    }
                }
            });
            baseChatMessageViews.add(videoPermissionView);
        }
        return videoPermissionView;
    }
}
