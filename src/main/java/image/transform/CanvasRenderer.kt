package image.transform

import android.graphics.Canvas

/**
 * Draws onto the given canvas and returns the AlphaMode the result needs.
 */
interface CanvasRenderer {

    /**
     * @param canvas The [Canvas] being rendered to.
     * @return The [AlphaMode] to use.
     */
    fun render(canvas: Canvas): AlphaMode
}
