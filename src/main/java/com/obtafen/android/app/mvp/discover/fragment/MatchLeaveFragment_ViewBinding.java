/*
 * Attaches MatchLeaveFragment's tip TextView and background view, taken from the inflated layout,
 * to its fields and clears them in unbind. No listeners are involved, and a repeated unbind
 * throws.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MatchLeaveFragment_ViewBinding implements Unbinder {
    private MatchLeaveFragment target;

    @UiThread
    public MatchLeaveFragment_ViewBinding(MatchLeaveFragment matchLeaveFragment, View view) {
        this.target = matchLeaveFragment;
        // The lookup checks the cast, so anything other than a TextView under this id stops
        // construction with an exception.
        matchLeaveFragment.mTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.leave_tips_txt, "field 'mTextView'", TextView.class);
        matchLeaveFragment.mLeaveBackground = Utils.findRequiredView(view, R.id.rl_leave_background, "field 'mLeaveBackground'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchLeaveFragment matchLeaveFragment = this.target;
        if (matchLeaveFragment != null) {
            // Target is cleared first, so the null check above rejects any later call.
            this.target = null;
            matchLeaveFragment.mTextView = null;
            matchLeaveFragment.mLeaveBackground = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
