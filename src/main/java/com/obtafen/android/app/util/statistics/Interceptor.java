/*
 * Rewrites the parameters of pay events so that "value" is numeric. filterPayBundle passes other
 * events through unchanged. For PAY_SUBSCRIBE and PAY_PURCHASE it returns a copy with "value"
 * stored as a float.
 */
package com.obtafen.android.app.util.statistics;

import android.os.Bundle;
import android.text.TextUtils;

public class Interceptor {

    private static Bundle parseValueToFloat(Bundle bundle) {
        Bundle data = bundle;
        try {
            Bundle p = new Bundle(bundle);
            data = p;
            // A missing value parses as "0" and gives 0f, and "9.99" becomes 9.99f. On a parse
            // error such as "abc", the copy is returned with its string kept. The caller's bundle
            // is never modified.
            p.putFloat("value", Float.parseFloat(p.getString("value", "0")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return data;
    }

    static Bundle filterPayBundle(String name, Bundle param) {
        // An empty name or a null bundle is returned as it was given.
        if (TextUtils.isEmpty(name) || param == null) {
            return param;
        }
        switch (name) {
            case "PAY_SUBSCRIBE":
            case "PAY_PURCHASE":
                return parseValueToFloat(param);
            default:
                return param;
        }
    }

}
