/*
 * Stand-in for io.agora.base.internal.video.RendererCommon of the Agora RTC SDK: the matrix
 * conversion the app calls.
 */
package io.agora.base.internal.video;

import android.graphics.Matrix;

public class RendererCommon {

    /** A 4x4 column-major GL texture matrix as a 3x3 android.graphics.Matrix (x, y and w rows). */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        float[] values = {
                matrix4x4[0], matrix4x4[4], matrix4x4[12],
                matrix4x4[1], matrix4x4[5], matrix4x4[13],
                matrix4x4[3], matrix4x4[7], matrix4x4[15],
        };
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
