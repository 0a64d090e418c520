package image.transition

import android.graphics.drawable.Drawable

/** A target that can receive animatable drawables to work with a [Transition]. */
interface Target2 : coil.target.Target {
    /** Get the current drawable for this target. */
    fun getDrawable2(): Drawable?
}
