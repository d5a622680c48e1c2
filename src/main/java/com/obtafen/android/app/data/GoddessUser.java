package com.obtafen.android.app.data;

/**
 * A card user shown on the goddess wall: a NearbyCardUser with the wall's own online flag.
 */
public class GoddessUser extends NearbyCardUser {

    private boolean goddessOnline;

    private int privateCallFee;

    public boolean getGoddessOnline() {
        return goddessOnline;
    }

    public void setGoddessOnline(boolean goddessOnline) {
        this.goddessOnline = goddessOnline;
    }

    public int getPrivateCallFee() {
        return privateCallFee;
    }

    public void setPrivateCallFee(int privateCallFee) {
        this.privateCallFee = privateCallFee;
    }
}
