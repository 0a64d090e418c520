/*
 * Pairs a width and a height Dimension, with value equality over both sides, so sizes can be
 * compared and hashed.
 */
package app.image.size

class Size2(val width: Dimension, val height: Dimension) {
    fun heightValue() = height

    fun widthValue() = width

    /**
     * ORIGINAL has both sides Undefined, and SizeFactory.isOriginal detects it through equals.
     */
    companion object {
        @JvmField
        val ORIGINAL: Size2 = Size2(Dimension.Undefined, Dimension.Undefined)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
