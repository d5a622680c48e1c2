/*
 * Base class for the steps of the account deletion flow. Each subclass supplies its layout and a
 * string key, and all navigation goes to the host activity through the Provider interface. The
 * title bar's left button maps to back and its right button to closing the flow. Subclasses call
 * goNext, closeFlow or the click helpers to move on.
 */
package com.obtafen.android.app.mvp.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.view.CustomTitleView;

public abstract class BaseDeleteAccountFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract int getLayoutResId();

    /**
     * The host switches on this key to pick the next or previous step, so it must match the keys
     * the host uses.
     */
    public abstract String getFragmentKey();

    protected CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener() {
        @Override
        public void onRightClick() {
            closeFlow();
        }

        @Override
        public void onLeftClick() {
            goBack();
        }

        @Override
        public void onTitleClick() {

        }
    };

    public Provider getProvider() {
        // Casts the host activity. A host that does not implement Provider throws
        // ClassCastException. A detached fragment yields null, which the navigation helpers skip.
        return (Provider) getActivity();
    }

    protected void goBack() {
        Provider provider = getProvider();
        if (provider != null) {
            provider.onFragmentBack(this);
        }
    }

    protected void closeFlow() {
        Provider provider = getProvider();
        if (provider != null) {
            provider.onFlowClosed(this);
        }
    }

    protected void goNext() {
        Provider provider = getProvider();
        if (provider != null) {
            provider.onFragmentNext(this);
        }
    }

    /**
     * Hooks for subclass buttons that route to the same flow actions as the title bar.
     */
    protected void onCloseClick() {
        closeFlow();
    }

    protected void onNextClick() {
        goNext();
    }

    public interface Provider {
        void onFragmentBack(BaseDeleteAccountFragment fragment);
        void onFragmentNext(BaseDeleteAccountFragment fragment);
        void onFlowClosed(BaseDeleteAccountFragment fragment);
    }
}
