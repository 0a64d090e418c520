/*
 * Crops a bitmap to a centred circle. It draws a filled circle of diameter min(width, height) into
 * a new square bitmap, then draws the input over it with SRC_IN, so only pixels inside the circle
 * keep their colour. All instances are equal and share one class-name id.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.image.size.Size2
import app.image.util.safeConfig
import kotlin.math.min

class CircleCropTransformation : ImageTransformation {
    private val cacheKey : String = CircleCropTransformation::class.java.name

    override val id: String
        get() = cacheKey

    override suspend fun transform(input: Bitmap, size: Size2): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val circleSize = min(input.width, input.height)
        val radius = circleSize / 2f
        val output = Bitmap.createBitmap(circleSize, circleSize, safeConfig(input))

        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // These offsets centre the input on the square. For a 200x100 input the radius is 50, so
        // left is -50 and top is 0, trimming 50 pixels from each side.
        canvas.drawBitmap(
            input,
            radius - input.width / 2f,
            radius - input.height / 2f,
            paint
        )

        return output
    }
    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }
    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
