/*
 * Abstract base for shader effects that gives subclasses a float-to-string helper, which replaces
 * any comma in the text with a dot.
 */
package com.obtafen.android.app.effect;

import com.obtafen.android.app.view.VideoSurfaceView;

public abstract class BaseEffect implements VideoSurfaceView.ShaderInterface {

    /**
     * 转float的时候格式化float
     */
    protected static String formatFloat(float floatValue) {
        String floatStr = String.valueOf(floatValue);
        return floatStr.replace(",", ".");
    }
}
