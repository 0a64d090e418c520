/*
 * Rounds a restaurant logo's corners for Picasso. The source bitmap becomes the shader of a paint,
 * and that paint fills a rounded rectangle of the same size on a new bitmap, so the pixels outside
 * the rounded corners stay transparent.
 */
package transformations

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation for a restaurant logo: its corners rounded by 8dp. Without a context the
 * screen's density is used.
 */
class LogoTransformation(context: Context?) : Transformation {

    /**
     * The 8dp radius in pixels, for example 24 at a density of 3. It is fixed when the object is
     * built.
     */
    private val cornerRadius = 8 * (context?.resources ?: Resources.getSystem()).displayMetrics.density

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        Canvas(output).drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (output != source) {
            source.recycle()
        }
        return output
    }

    override fun key(): String = "logo($cornerRadius)"
}
