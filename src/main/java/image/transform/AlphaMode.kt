package image.transform

/**
 * Returned by a CanvasRenderer to say how the result treats transparency.
 */
enum class AlphaMode {
    /**
     * Preserve the alpha setting of the underlying canvas or bitmap.
     */
    UNCHANGED,
    /**
     * Used if the canvas or bitmap should support transparency.
     */
    TRANSLUCENT,
    /**
     * Used if the canvas or bitmap should not support transparency.
     */
    OPAQUE,
}
