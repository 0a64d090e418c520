package app.image.size

/**
 * ofPixels throws for px of zero or less, through the Pixels check.
 */
object Dimensions {
    /**
     * Creates a [Dimension.Pixels] of [px] pixels.
     */
    fun ofPixels(px: Int) = Dimension.Pixels(px)
}
