/*
 * Callbacks for image load start, failure and success, all defaulting to no-ops.
 */
package image

import android.graphics.drawable.Drawable

interface DrawableListener {
    fun onStart(drawable: Drawable?) {}
    fun onError(drawable: Drawable?) {}
    fun onSuccess(drawable: Drawable) {}
}
