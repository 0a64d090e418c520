/*
 * Draws the source through a rounded path on a new bitmap of the same size, then strokes the same
 * path in white when the border width is positive. The path is the bitmap's bounds inset by margin
 * on every side, with radii only on the corners chosen by corners. The key lists every parameter,
 * so Picasso caches each combination separately.
 */
package transformations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that rounds the chosen [corners] of an image by [cornerRadius] pixels,
 * insets it by [margin] and draws a white border of [borderWidth] pixels along its edge.
 */
class RoundedBorderTransformation(
    context: Context,
    private val cornerRadius: Int,
    private val margin: Int,
    private val corners: Corners,
    private val borderWidth: Int,
) : Transformation {

    enum class Corners {
        ALL,
        TOP,
        BOTTOM,
    }

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The source is not scaled: the clamped shader keeps it at the origin, so the path crops
        // it and the margin stays transparent.
        val rect = RectF(
            margin.toFloat(),
            margin.toFloat(),
            (source.width - margin).toFloat(),
            (source.height - margin).toFloat(),
        )
        val path = roundedPath(rect)
        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawPath(path, imagePaint)
        if (borderWidth > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = Color.WHITE
                strokeWidth = borderWidth.toFloat()
            }
            // The stroke is centred on the path, so half of borderWidth falls over the image and
            // half into the margin.
            canvas.drawPath(path, borderPaint)
        }
        if (output != source) {
            source.recycle()
        }
        return output
    }

    private fun roundedPath(rect: RectF): Path {
        val radius = cornerRadius.toFloat()
        val top = if (corners == Corners.BOTTOM) 0f else radius
        val bottom = if (corners == Corners.TOP) 0f else radius
        return Path().apply {
            // The eight values are the x and y radii for top-left, top-right, bottom-right and
            // bottom-left. With radius 12 and TOP this gives 12,12,12,12,0,0,0,0.
            addRoundRect(rect, floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom), Path.Direction.CW)
        }
    }

    override fun key(): String = "rounded_border(radius=$cornerRadius, margin=$margin, corners=$corners, border=$borderWidth)"
}
