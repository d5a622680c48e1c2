/*
 * Stand-in for io.agora.base.internal.video.YuvConverter of the Agora RTC SDK: named by the
 * TextureBuffer constructor, which the app calls with none.
 */
package io.agora.base.internal.video;

public class YuvConverter {
}
