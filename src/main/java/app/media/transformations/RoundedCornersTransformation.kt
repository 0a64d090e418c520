package app.media.transformations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that clips the image to a rounded rectangle. [margin] and [borderWidth]
 * (pixels) both inset the image from the bitmap's edges; [radius] is the corner radius in pixels.
 */
class RoundedCornersTransformation(
    context: Context,
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType,
    private val borderWidth: Int
) : Transformation {

    enum class CornerType {
        ALL
    }

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val inset = (margin + borderWidth).toFloat()
        val rect = RectF(inset, inset, width - inset, height - inset)
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        source.recycle()
        return bitmap
    }

    override fun key(): String =
        "RoundedTransformation(radius=$radius, margin=$margin, cornerType=${cornerType.name}, borderWidth=$borderWidth)"
}
