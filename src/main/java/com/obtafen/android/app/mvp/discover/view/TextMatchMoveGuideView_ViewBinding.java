/*
 * Wires TextMatchMoveGuideView to three required views, each through a debouncing click listener.
 * The recent-position view and the close text both call onCloseClick, and the text card calls
 * onTextGuideClick. unbind works once, clearing the two target fields and detaching all three
 * listeners; a second call throws.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class TextMatchMoveGuideView_ViewBinding implements Unbinder {
	private TextMatchMoveGuideView target;

	private View recentView;

	private View textMoveView;

	/**
	 * The close text has a listener but no target field, so only this binding holds it, for unbind
	 * to detach.
	 */
	private View closeTextView;

	@UiThread
	public TextMatchMoveGuideView_ViewBinding(final TextMatchMoveGuideView target, View source) {
		this.target = target;

		View view = Utils.findRequiredView(source, R.id.fl_move_position, "field 'mRecentView' and method 'onCloseClick'");
		target.mRecentView = view;
		recentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCloseClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.textCard, "field 'mTextMoveView' and method 'onTextGuideClick'");
		target.mTextMoveView = view;
		textMoveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onTextGuideClick();
			}
		});
		// This second view is also wired to onCloseClick; its lookup message names only the method
		// because no field receives it.
		view = Utils.findRequiredView(source, R.id.tv_close_text, "method 'onCloseClick'");
		closeTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCloseClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TextMatchMoveGuideView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecentView = null;
		target.mTextMoveView = null;

		recentView.setOnClickListener(null);
		recentView = null;
		textMoveView.setOnClickListener(null);
		textMoveView = null;
		closeTextView.setOnClickListener(null);
		closeTextView = null;
	}
}
