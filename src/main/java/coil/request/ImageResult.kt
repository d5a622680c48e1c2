package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

/**
 * Sealed, so the set of result kinds is closed and a `when` over an ImageResult can be exhaustive.
 * Metadata's two annotated getters are exposed to Java under short JVM names.
 */
sealed class ImageResult {

    /**
     * The [Drawable] of this result, if any.
     */
    abstract fun a(): Drawable?

    /**
     * The request that started this operation.
     */
    abstract fun b(): ImageRequest

    /**
     * Additional image information.
     */
    data class Metadata(
        /**
         * The memory cache key of the image.
         */
        val memoryCacheKey: MemoryCache.Key?,

        /**
         * True if the image is sampled.
         */
        val isSampled: Boolean,

        /**
         * The [DataSource] for the image.
         */
        @get:JvmName("a")
        val dataSource: DataSource,

        /**
         * True if the placeholder memory cache key is present.
         */
        @get:JvmName("b")
        val isPlaceholderMemoryCacheKeyPresent: Boolean,
    )
}
