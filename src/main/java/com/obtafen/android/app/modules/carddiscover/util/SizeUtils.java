package com.obtafen.android.app.modules.carddiscover.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Size conversions by the system display metrics, and the width a view takes.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The laid-out width, or the measured width when the view is not laid out yet.
     */
    public static int getWidth(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
