// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): the shared parser of
// SVGA animations, which keeps the application context it is initialised with.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    private static final SVGAParser shared = new SVGAParser();

    private Context context;

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
