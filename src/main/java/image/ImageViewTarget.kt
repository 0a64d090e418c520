/*
 * Shows drawables in an ImageView. Targets wrapping the same view are equal, and the hash is taken
 * from the view to match.
 */
package image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : AnimatableTarget<ImageView>() {

    override val drawable: Drawable? get() = view.drawable
    override fun setDrawable(drawable: Drawable?) = view.setImageDrawable(drawable)

    override fun equals(other: Any?) = this === other ||
        (other is ImageViewTarget && view == other.view)

    override fun hashCode() = view.hashCode()

}
