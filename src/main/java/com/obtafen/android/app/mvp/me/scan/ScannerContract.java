/*
 * Pairs the scanner screen's view with its presenter. The presenter takes the QR token for the
 * check, cancel and login requests. The view receives each outcome as a result panel, a success
 * dialog, an error with an optional toast, or a finish with or without a result code.
 */
package com.obtafen.android.app.mvp.me.scan;

import com.obtafen.android.app.data.response.ScanResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public class ScannerContract {
    interface View extends BaseView<Presenter> {
        void showScanResult(ScanResponse result);

        void finishWithResultCode();

        void showLoginSuccess();

        /**
         * The flag says whether to show an error toast before scanning resumes.
         */
        void showScanError(boolean showError);

        void finishScan();
    }

    interface Presenter extends BasePresenter {
        void scanQrCode(String qrToken);

        void cancelScan(String qrToken);

        void loginByScan(String qrToken);
    }
}
