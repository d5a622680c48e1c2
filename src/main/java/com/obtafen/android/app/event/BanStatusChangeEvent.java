/*
 * Carries a ban status code and a reason string; isNotRvc returns true unless reason equals "rvc",
 * which includes a null reason.
 */
package com.obtafen.android.app.event;

public class BanStatusChangeEvent {
    private int status;
    private String reason;

    public BanStatusChangeEvent(int status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNotRvc() {
        return !"rvc".equals(reason);
    }
}
