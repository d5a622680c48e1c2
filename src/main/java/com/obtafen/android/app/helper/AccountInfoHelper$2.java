package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;

/**
 * Adapts an account-info fetch to a callback that wants only the special-event part. Errors pass
 * through unchanged.
 */
class AccountInfoHelper$2 implements BaseGetObjectCallback<GetAccountInfoResponse> {
    BaseGetObjectCallback val$callback;

	@Override
	public void onFetched(GetAccountInfoResponse data) {
		this.val$callback.onFetched(data.getSpecialEvent());
	}

	@Override
	public void onError(String error) {
		this.val$callback.onError(error);
	}

}
