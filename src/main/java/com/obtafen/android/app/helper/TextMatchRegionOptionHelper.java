/*
 * Caches the text-match optional countries read from account info. getOptionalCountrys answers
 * from the cache when it is filled; otherwise it requests account info with that key, stores the
 * result and passes it on.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.TextMatchOptionalCountrysResponse;

public class TextMatchRegionOptionHelper {
    private TextMatchOptionalCountrysResponse optionalCountrys;

    private static class LazyHolder {
        private static final TextMatchRegionOptionHelper instance = new TextMatchRegionOptionHelper();
    }
    public static TextMatchRegionOptionHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * callback must not be null here, unlike setOptionalCountrys. A null response, or one without
     * countries, returns without calling callback, and the cache stays empty so the next call
     * requests again.
     */
    public void getOptionalCountrys(BaseGetObjectCallback callback) {
        if (optionalCountrys != null) {
            callback.onFetched(optionalCountrys);
            return;
        }
        AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse json) {
                if(json == null || json.getmTextMatchOptionalCountryResponse() == null)
                    return;
                setOptionalCountrys(json.getmTextMatchOptionalCountryResponse(), null);
                callback.onFetched(json.getmTextMatchOptionalCountryResponse());
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        }, "text_match_optional_countrys");
    }

    public void setOptionalCountrys(TextMatchOptionalCountrysResponse item, BaseGetObjectCallback callback) {
        this.optionalCountrys = item;
        if (callback != null) {
            callback.onFetched(optionalCountrys);
        }
    }
}
