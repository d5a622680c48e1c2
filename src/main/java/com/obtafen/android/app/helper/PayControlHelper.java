/*
 * Shows the dialog that says paying is restricted, on the activity the application reports as
 * current. Its confirm button starts a config fetch and sends the user to support. That is the
 * messaging screen from ZendeskSDKHelper when FirebaseRemoteConfigHelper enables it, and otherwise
 * the FAQ link from the app config.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.store.dialog.PayControlDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class PayControlHelper {

    public static PayControlHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 显示支付受限的dialog
     */
    public void showPayControlDialog() {
        // Cast to BaseActivity for its fragment manager; if ActivityUtil finds the activity
        // invalid, no dialog is shown.
        final BaseActivity activity = (BaseActivity) CCApplication.getInstance().getCurrentActivity();
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        PayControlDialog payControlDialog = new PayControlDialog();
        payControlDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean canDismissOnConfirm() {
                // The config is fetched on every confirm, not cached here.
                AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation information) {
                        final String contactZendeskUrl = information.getFaqUrl();
                        if (FirebaseRemoteConfigHelper.getInstance().isZendeskNewSwitchEnabled()) {
                            ZendeskSDKHelper.getInstance().showMessaging(activity);
                        } else {
                            // With the switch off and no FAQ link, confirm does nothing visible; a
                            // config error is ignored as well.
                            if (!TextUtils.isEmpty(contactZendeskUrl)) {
                                ActivityUtil.handleDeepLink(activity, contactZendeskUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                // Returned at once, before the config fetch finishes, as the answer to
                // canDismissOnConfirm.
                return false;
            }
        });
        payControlDialog.showDialog(activity.getSupportFragmentManager());
    }


    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call.
     */
    private static class LazyHolder {
        private static final PayControlHelper instance = new PayControlHelper();
    }
}
