/*
 * Binds MatchBlurFragment's tip text, two buttons and sticker icon, and routes each button's click
 * to its own fragment handler. The button views are also kept here, so unbind can detach their
 * listeners after nulling the fragment fields. Calling unbind twice throws.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MatchBlurFragment_ViewBinding implements Unbinder {
    private MatchBlurFragment target;
    /**
     * Kept only for listener removal in unbind; the fragment holds the same view in mRemoveBlurBtn
     * until unbind clears that field.
     */
    private View removeBlurBtnView;
    private View replaceBlurBtnView;

    @UiThread
    public MatchBlurFragment_ViewBinding(MatchBlurFragment matchBlurFragment, View view) {
        this.target = matchBlurFragment;
        matchBlurFragment.mView = (TextView) Utils.findRequiredViewAsType(view, R.id.blur_tips_txt, "field 'mView'", TextView.class);
        View removeBlurBtn = Utils.findRequiredView(view, R.id.leave_tips_btn, "field 'mRemoveBlurBtn' and method 'onRemoveBlurBtnClicked'");
        matchBlurFragment.mRemoveBlurBtn = removeBlurBtn;
        this.removeBlurBtnView = removeBlurBtn;
        // Debounced, so a rapid second tap is dropped; the handler is given the clicked view.
        removeBlurBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                matchBlurFragment.onRemoveBlurBtnClicked(v);
            }
        });
        // The second button has its own listener and retained reference, and is handled by
        // onStickerBtnClicked rather than the removal handler.
        View replaceBlurBtn = Utils.findRequiredView(view, R.id.leave_tips_btn2, "field 'mReplaceBlurBtn' and method 'onStickerBtnClicked'");
        matchBlurFragment.mReplaceBlurBtn = replaceBlurBtn;
        this.replaceBlurBtnView = replaceBlurBtn;
        replaceBlurBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                matchBlurFragment.onStickerBtnClicked(v);
            }
        });
        matchBlurFragment.mStickerIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.leave_tips_img, "field 'mStickerIcon'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchBlurFragment matchBlurFragment = this.target;
        if (matchBlurFragment != null) {
            // Clearing target first makes any later unbind throw.
            this.target = null;
            matchBlurFragment.mView = null;
            matchBlurFragment.mRemoveBlurBtn = null;
            matchBlurFragment.mReplaceBlurBtn = null;
            matchBlurFragment.mStickerIcon = null;
            // Listeners are removed after the fragment fields are nulled, using the references
            // this object kept.
            this.removeBlurBtnView.setOnClickListener(null);
            this.removeBlurBtnView = null;
            this.replaceBlurBtnView.setOnClickListener(null);
            this.replaceBlurBtnView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
