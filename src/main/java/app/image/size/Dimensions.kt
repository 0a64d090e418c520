package app.image.size

import android.content.res.Resources

/**
 * ofPixels throws for px of zero or less, through the Pixels check.
 */
object Dimensions {
    /**
     * Creates a [Dimension.Pixels] of [px] pixels.
     */
    fun ofPixels(px: Int) = Dimension.Pixels(px)

    /**
     * [dp] in pixels at the screen density of [resources].
     */
    fun dpToPx(dp: Float, resources: Resources): Float = dp * resources.displayMetrics.density
}
