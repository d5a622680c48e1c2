/*
 * Builds the dialogs of the chat message screen and keeps one instance of each. A dialog is
 * created on the first call of its getter and the same instance is returned after that. Most
 * getters attach a listener at creation time, and that listener turns dialog buttons into
 * presenter calls, view calls or statistics events. The helper holds the view and presenter it was
 * constructed with until release() clears them, so any getter or callback that uses those fields
 * has to run before that.
 */
package com.obtafen.android.app.mvp.chatmessage.helper;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.modules.report.CommonImReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.mvp.chat.dialog.ChatUnmatchDialog;
import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.chatmessage.dialog.MoreOptionDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.StoragePermissionDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.SuperMsgGiftDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.TranslationGuideDialog;
import com.obtafen.android.app.mvp.chatmessage.listener.ChatMessageUnmatchDialogListener;
import com.obtafen.android.app.mvp.chatmessage.listener.MoreOptionDialogListener;
import com.obtafen.android.app.mvp.photoselector.view.ConversationPhotoGalleryDialog;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDialogHelper {
    private ChatMessageContract.View view;
    private ChatMessageContract.Presenter presenter;

    private ChatUnmatchDialog unmatchDialog;
    private NoMoneyForCallDialog noMoneyForCallDialog;
    private CommonImReportDialog reportDialog;
    private MoreOptionDialog moreOptionDialog;
    /**
     * Gets the more-option and report dialogs when they are first built; the other cached dialogs
     * are kept only in their own fields.
     */
    private List<BaseDialog> dialogs;
    private TranslationGuideDialog translationGuideDialog;
    private StoragePermissionDialog storagePermissionDialog;
    private ConversationPhotoGalleryDialog photoGalleryDialog;
    private SuperMsgGiftDialog superMsgGiftDialog;

    /**
     * The list is created here so getters can add to it on first use; view and presenter are
     * stored as given, with no null check.
     */
    public ChatMessageDialogHelper(ChatMessageContract.View view, ChatMessageContract.Presenter presenter){
        dialogs = new ArrayList<>();
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Clears only the helper's own references. The cached dialogs stay in place, and the unmatch
     * and more-option listener objects keep the view and presenter they were given. The anonymous
     * listeners and the lambda read these two fields at the moment they fire, so their callbacks
     * need them still set.
     */
    public void release(){
        presenter = null;
        view = null;
    }

    public ChatUnmatchDialog getUnmatchDialog(){
        if(unmatchDialog == null){
            unmatchDialog = new ChatUnmatchDialog();
            unmatchDialog.setListener(new ChatMessageUnmatchDialogListener(view, presenter));
        }
        return unmatchDialog;
    }

    public ConversationPhotoGalleryDialog getPhotoGalleryDialog(){
        if(photoGalleryDialog == null){
            // No listener is set and no list entry is added for the gallery.
            photoGalleryDialog = ConversationPhotoGalleryDialog.newInstance();
        }
        return photoGalleryDialog;
    }

    public MoreOptionDialog getMoreOptionDialog(){
        if(moreOptionDialog == null){
            moreOptionDialog = new MoreOptionDialog();
            moreOptionDialog.setListener(new MoreOptionDialogListener(presenter));
            dialogs.add(moreOptionDialog);
        }
        return moreOptionDialog;
    }

    public NoMoneyForCallDialog getNoMoneyForCallDialog(){
        if(noMoneyForCallDialog == null){
            noMoneyForCallDialog = new NoMoneyForCallDialog<CombinedConversationWrapper>();
            noMoneyForCallDialog.setListener(new NoMoneyForCallDialog.Listener<CombinedConversationWrapper>() {
                @Override
                public void onConfirm(CombinedConversationWrapper item, boolean isUnmuted) {
                    // An unmuted confirm clears the mute on the item and sends "call". Any other
                    // confirm checks the relation and sends "buy". Each button press therefore
                    // sends exactly one link value.
                    if(isUnmuted){
                        presenter.setMuted(item, false);
                        presenter.sendLink("call");
                    } else {
                        presenter.checkRelation();
                        presenter.sendLink("buy");
                    }
                }

                @Override
                public void onCancel() {
                    presenter.sendLink("cancel");
                }
            });
        }

        return noMoneyForCallDialog;
    }

    public CommonImReportDialog getReportDialog(){
        if(reportDialog == null){
            reportDialog = new CommonImReportDialog();
            dialogs.add(reportDialog);
        }
        // Type and items are applied on every call, not only at creation, so each caller gets the
        // dialog reset to the chat type and the IM item list.
        reportDialog.setType(Type.chat);
        reportDialog.setItems(Item.getIMItems());
        return reportDialog;
    }

    public StoragePermissionDialog getStoragePermissionDialog(){
        if(storagePermissionDialog == null){
            storagePermissionDialog = new StoragePermissionDialog();
            // The lambda reads the view field when the dialog fires, not when it is built.
            storagePermissionDialog.setListener(() -> view.showEmptyView());
        }
        return storagePermissionDialog;
    }

    public SuperMsgGiftDialog getSuperMsgGiftDialog() {
        if(superMsgGiftDialog == null){
            superMsgGiftDialog = new SuperMsgGiftDialog();
            superMsgGiftDialog.setListener(new SuperMsgGiftDialog.Listener() {
                @Override
                public void onCancel() {
                    // Cancelling hands control to the view's back handling.
                    view.onBackPressed();
                }

                @Override
                public void onGiftSend(Gift gift) {
                    presenter.sendGift(gift);
                }

                @Override
                public void onInsufficientBalance(int requiredAmount) {
                    // The required amount is passed unchanged to the presenter's onMenuItem.
                    presenter.onMenuItem(requiredAmount);
                }
            });
        }
        return superMsgGiftDialog;
    }

    public TranslationGuideDialog getTranslationGuideDialog(){
        if(translationGuideDialog == null){
            translationGuideDialog = new TranslationGuideDialog();
            translationGuideDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public boolean canDismissOnConfirm() {
                    view.scrollToBottom();
                    StatisticUtils.event("AUTO_TRANSLATION_SETTING_POPUP")
                            .addParam("action","go_to_setting")
                            .send();
                    return true;
                }

                @Override
                public void onCancel() {
                    // Cancel only logs the know action under the same event name, so both buttons
                    // are counted in one event with different action values.
                    StatisticUtils.event("AUTO_TRANSLATION_SETTING_POPUP")
                            .addParam("action","know")
                            .send();
                }
            });
        }
        return translationGuideDialog;
    }
}
