/*
 * Stand-in for com.faceunity.core.faceunity.FUAIKit of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by.
 * No AI model runs here, so no face is ever tracked.
 */
package com.faceunity.core.faceunity;

import com.faceunity.core.enumeration.FUAITypeEnum;

import java.util.HashMap;
import java.util.Map;

public class FUAIKit {
    private static final FUAIKit instance = new FUAIKit();

    private final Map<FUAITypeEnum, String> processors = new HashMap<>();
    private boolean faceDelayLeaveEnabled;
    private int maxFaces = 1;
    private int maxHumans = 1;

    /** The single instance. */
    public static FUAIKit e() {
        return instance;
    }

    /** Loads an AI model bundle for a processor type: kept, never run. */
    public synchronized void i(String path, FUAITypeEnum type) {
        processors.put(type, path);
    }

    /** Face delay-leave on or off. */
    public synchronized void j(boolean enabled) {
        faceDelayLeaveEnabled = enabled;
    }

    /** Most faces to track. */
    public synchronized void c(int count) {
        maxFaces = count;
    }

    /** Most humans to track. */
    public synchronized void k(int count) {
        maxHumans = count;
    }

    /** Faces tracked in the last frame: none here. */
    public int h() {
        return 0;
    }
}
