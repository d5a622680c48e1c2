/*
 * Wires LastMatchEvaluateView to its layout. It looks up six required views by id into the
 * target's fields and attaches debouncing click listeners that call the dislike, like and report
 * handlers. unbind reverses this once, clearing the fields and listeners; a second call throws
 * because target is already null.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LastMatchEvaluateView_ViewBinding implements Unbinder {
	private LastMatchEvaluateView target;

	/**
	 * The clickable views are kept here as well as in the target, so unbind can still detach their
	 * listeners after the target's fields are cleared.
	 */
	private View dislikeView;

	private View likeView;

	private View reportView;

	@UiThread
	public LastMatchEvaluateView_ViewBinding(final LastMatchEvaluateView target, View source) {
		this.target = target;

		// findRequiredView fails during construction when an id is missing from source; the quoted
		// text names the field and method in that failure's message.
		target.mAvatar = Utils.findRequiredViewAsType(source, R.id.match_evaluate_user_avatar, "field 'mAvatar'", CircleImageView.class);
		target.mDes = Utils.findRequiredViewAsType(source, R.id.match_ever_after, "field 'mDes'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.match_evaluate_dislike, "field 'mDislikeBtn' and method 'onDislikeClick'");
		target.mDislikeBtn = view;
		dislikeView = view;
		// The debouncing listener filters rapid repeat clicks, in addition to the DoubleClickUtil
		// check inside each handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDislikeClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.match_evaluate_like, "field 'mLikeBtn' and method 'onLikeClick'");
		target.mLikeBtn = view;
		likeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLikeClick();
			}
		});
		target.mDoneIcon = Utils.findRequiredView(source, R.id.match_last_evaluate_done, "field 'mDoneIcon'");
		view = Utils.findRequiredView(source, R.id.match_last_evaluate_report, "field 'mReportIcon' and method 'onReportClick'");
		target.mReportIcon = view;
		reportView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onReportClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LastMatchEvaluateView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAvatar = null;
		target.mDes = null;
		target.mDislikeBtn = null;
		target.mLikeBtn = null;
		target.mDoneIcon = null;
		target.mReportIcon = null;

		// Listeners are detached through the binding's own references, since the target's fields
		// were nulled just above.
		dislikeView.setOnClickListener(null);
		dislikeView = null;
		likeView.setOnClickListener(null);
		likeView = null;
		reportView.setOnClickListener(null);
		reportView = null;
	}
}
