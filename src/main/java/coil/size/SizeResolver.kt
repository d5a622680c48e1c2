package coil.size

import androidx.annotation.MainThread
import kotlin.jvm.JvmStatic

/**
 * Resolves the [Size] to use.
 */
interface SizeResolver {

    /**
     * Return the [Size] to use.
     */
    @MainThread
    suspend fun b(): Size

    companion object {

        /**
         * Return a [SizeResolver] backed by the given [size].
         */
        @JvmStatic
        fun a(size: Size): SizeResolver {
            // Each call creates a new resolver; nothing is cached or shared between calls.
            return RealSizeResolver(size)
        }
    }
}
