/*
 * Holds one process-wide super-match token for the girl user, whether it has been confirmed, and a
 * listener. initialize2 stores a token and signals onTokenReady. triggerShow2 shows a confirm
 * dialog while a token is present and unconfirmed. Confirming sets confirmed and signals
 * onConfirmed. Cancelling calls invalid2, which moves the token into pendingToken for a single
 * consumePendingToken read. The fields are shared by every caller and are not synchronized.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.obtafen.android.app.data.GirlSupMatchInfo;
import com.obtafen.android.app.mvp.discover.dialog.GirlMatchConfirmDialog;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 女生高级匹配相关逻辑处理
 */
public class GirlSupMatchHelper {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private String  superMatchToken;
    /**
     * Counts only alongside a non-empty token; see isConfirmed().
     */
    private boolean confirmed;
    private Listener listener;

    /**
     * Reused across triggerShow2 calls until a confirm or invalid2 drops it, so repeated triggers
     * do not build new dialogs.
     */
    private NewStyleBaseConfirmDialog dialog;
    // invalid() 时保存的上一个 token，取出后即清空
    private String pendingToken;

    private GirlSupMatchHelper() {
    }

    /**
     * The holder class is loaded, and the instance created, on the first getInstance() call.
     */
    private static class GirlSupMatchHelperLazyHolder {
        private static final GirlSupMatchHelper instance = new GirlSupMatchHelper();
    }

    public static GirlSupMatchHelper getInstance() {
        return GirlSupMatchHelperLazyHolder.instance;
    }

    public String getToken2() {
        logger.debug("getToken(): mSupMatchToken = {}", superMatchToken);
        return superMatchToken;
    }

    /**
     * girlSupMatchInfo must be non-null. confirmed is left as it is, so a token stored after a
     * confirm with no invalid2 in between already reads as confirmed.
     */
    public void initialize2(GirlSupMatchInfo girlSupMatchInfo) {
        logger.debug("initialize()： GirlSupMatchInfo = {}", girlSupMatchInfo);
        this.superMatchToken = girlSupMatchInfo.getSuperMatchToken();
        if (listener != null) {
            listener.onTokenReady();
        }
    }

    /**
     * pendingToken takes the current token before it is cleared. A second call in a row overwrites
     * pendingToken with null.
     */
    public void invalid2() {
        logger.debug("invalid()");
        this.confirmed = false;
        this.pendingToken = this.superMatchToken;
        this.superMatchToken = null;
        dialog = null;
    }

    /**
     * Returns the saved token once; later calls return null until invalid2 runs again.
     */
    public String consumePendingToken() {
        String pendingToken = this.pendingToken;
        this.pendingToken = null;
        return pendingToken;
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(superMatchToken);
    }

    public boolean isConfirmed() {
        return confirmed && !TextUtils.isEmpty(superMatchToken);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // A listener set after the token arrived gets onTokenReady at once, but only while that
        // token is still unconfirmed.
        if (listener != null && hasToken() && !confirmed) {
            this.listener.onTokenReady();
        }
    }

    /**
     * True means a show was requested. It is false with no token or once confirmed, and the caller
     * should then go on without the dialog.
     */
    public boolean triggerShow2(FragmentManager fragmentManager) {
        logger.debug("triggerShow()");
        if (hasToken() && !confirmed) {
            showConfirmDialog(fragmentManager);
            return true;
        }
        return false;
    }

    private void showConfirmDialog(FragmentManager fragmentManager) {
        if (dialog == null) {
            dialog = new GirlMatchConfirmDialog();
            dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public boolean canDismissOnConfirm() {
                    confirmed = true;
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                    dialog = null;
                    return true;
                }

                @Override
                public void onCancel() {
                    invalid2();
                }
            });
        }
        // Skips show() while this dialog is already added or attached to a manager, which avoids
        // adding the same fragment twice.
        if (!dialog.isAdded() && dialog.getFragmentManager() == null) {
            dialog.show(fragmentManager, "GirlSupMatchDialog");
        }
    }

    /**
     * 监听 token 就绪与确认
     */
    public interface Listener {
        void onConfirmed();

        void onTokenReady();
    }
}
