/*
 * Stand-in for com.faceunity.core.model.prop.PropContainer of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by. The props in use, in the order they were added.
 */
package com.faceunity.core.model.prop;

import java.util.ArrayList;
import java.util.List;

public class PropContainer {
    private final List<Prop> props = new ArrayList<>();

    /** Adds a prop (once). */
    public synchronized boolean c(Prop prop) {
        if (prop == null || props.contains(prop)) {
            return false;
        }
        return props.add(prop);
    }

    /** The props in use. */
    public synchronized List<Prop> d() {
        return new ArrayList<>(props);
    }

    /** Removes every prop. */
    public synchronized void f() {
        props.clear();
    }

    /** Replaces one prop by another; either may be null (add only, remove only). */
    public synchronized boolean h(Prop oldProp, Prop newProp) {
        if (oldProp != null) {
            props.remove(oldProp);
        }
        if (newProp != null && !props.contains(newProp)) {
            props.add(newProp);
        }
        return true;
    }
}
