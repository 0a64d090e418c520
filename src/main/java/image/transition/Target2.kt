package image.transition

import android.graphics.drawable.Drawable

/** A target that can receive animatable drawables to work with a [Transition]. */
interface Target2 : d8.c_2 {
    /** Get the current drawable for this target. */
    fun getDrawable2(): Drawable?
}
