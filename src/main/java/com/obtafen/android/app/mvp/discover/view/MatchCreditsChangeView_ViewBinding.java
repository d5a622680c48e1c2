/*
 * Binds MatchCreditsChangeView's count text, reason text and animated content container to their
 * ids in the source view, without click listeners. unbind clears those three fields once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MatchCreditsChangeView_ViewBinding implements Unbinder {
	private MatchCreditsChangeView target;

	@UiThread
	public MatchCreditsChangeView_ViewBinding(MatchCreditsChangeView target, View source) {
		this.target = target;

		target.mScoreCount = Utils.findRequiredViewAsType(source, R.id.match_interaction_score_count, "field 'mScoreCount'", TextView.class);
		target.mReasonView = Utils.findRequiredViewAsType(source, R.id.match_interaction_score_reason, "field 'mReasonView'", TextView.class);
		// The content container is looked up as a plain View, since only animations are started on
		// it.
		target.mContentView = Utils.findRequiredView(source, R.id.match_interaction_score_content, "field 'mContentView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		MatchCreditsChangeView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mScoreCount = null;
		target.mReasonView = null;
		target.mContentView = null;
	}
}
