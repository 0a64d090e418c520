/*
 * Draws a repeating bitmap tile over a solid background colour, rotated around the canvas centre
 * and then scaled. The bitmap tiles on both axes, set once at construction. setBackgroundColor and
 * setScale store a value and invalidate, so draw runs again with the new value.
 */
package ui.display

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import kotlin.math.tan

/**
 * A [BitmapDrawable] that can be drawn using the specified [scale], [angle] for the mesh pattern
 * over a [backgroundColor].
 *
 */
class TiledPatternDrawable(context: Context, pattern: Bitmap) : BitmapDrawable(context.resources, pattern) {
    private var backgroundColor = 0
    private var scale = 1.0F
    /**
     * Fixed here and passed both to tan and to canvas.rotate; no setter changes it.
     */
    private var angle = -15.0F

    private val bounds = Rect()

    constructor(
        context: Context,
        @DrawableRes patternResId: Int = R.drawable.icon_pattern_background_tile
    ) : this(context, context.loadBitmap(patternResId))

    init {
        // REPEAT on both axes makes the bitmap fill all of the bounds instead of drawing a single
        // copy.
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        invalidateSelf()
    }

    fun setScale(scale: Float) {
        this.scale = scale
        invalidateSelf()
    }

    @SuppressLint("CanvasSize")
    override fun draw(canvas: Canvas) {
        val dx = (tan(angle.toDouble()) * canvas.height).toInt()
        val dy = (tan(angle.toDouble()) * canvas.width).toInt()

        // The bounds are the canvas rectangle grown by dx on the left and right and by dy on the
        // top and bottom.
        bounds.top = -dy
        bounds.left = -dx
        bounds.right = canvas.width + dx
        bounds.bottom = canvas.height + dy

        setBounds(bounds)

        // Resetting to the identity matrix discards any transform already on the canvas, so the
        // rotate and scale below start from raw canvas coordinates.
        canvas.matrix = null
        canvas.drawColor(backgroundColor)
        canvas.rotate(angle, canvas.width / 2F, canvas.height / 2F)
        // Scaling is about the origin and is applied after the rotation about the centre.
        canvas.scale(scale, scale)

        super.draw(canvas)
    }
}
