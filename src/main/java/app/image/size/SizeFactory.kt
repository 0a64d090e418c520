/*
 * Builds pixel sizes and tests for the ORIGINAL size.
 */
package app.image.size

object SizeFactory {
    /**
     * Pixels' require throws when either side is zero or negative.
     */
    fun sizeOf(width: Int, height: Int): Size2 = Size2(Dimensions.ofPixels(width), Dimensions.ofPixels(height))

    fun isOriginal(size: Size2): Boolean = size == Size2.ORIGINAL
}
