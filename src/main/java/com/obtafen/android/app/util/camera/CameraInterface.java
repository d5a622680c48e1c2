/*
 * Declares CameraInterface, a type with no members that OpenGLCameraManager implements.
 */
package com.obtafen.android.app.util.camera;

public interface CameraInterface {
}
