/*
 * Loads an image URL with Glide as a Bitmap and sets it as a view's background. A bitmap that
 * carries a valid nine-patch chunk becomes a NinePatchDrawable; any other bitmap becomes a
 * BitmapDrawable.
 */
package com.obtafen.android.app.util.drawable

import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Loads a chat bubble background from a URL; a compiled nine-patch image stretches as one. */
object NinePatchDrawableUtils {

    fun loadBackground(view: View?, url: String?) {
        // A null view, or a null or empty URL, starts no load and leaves the background as it is.
        if (view == null || url.isNullOrEmpty()) return
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).asBitmap().load(url).into(object : CustomViewTarget<View, Bitmap>(view) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                view.background = toDrawable(view, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // keep the background the view has
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun toDrawable(view: View, bitmap: Bitmap): Drawable {
        val chunk = bitmap.ninePatchChunk
        // The chunk is present only for images compiled as nine-patch, and isNinePatchChunk also
        // rejects a chunk it cannot read.
        return if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // An empty Rect gives the drawable zero padding.
            NinePatchDrawable(view.resources, bitmap, chunk, Rect(), null)
        } else {
            BitmapDrawable(view.resources, bitmap)
        }
    }
}
