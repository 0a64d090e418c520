package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util.R

/** Helper class for loading and rendering vector or drawable Ids into bitmap. */
class ImageLoader(private val cache: BitmapCache) {

    enum class IconSize(val dimensionResourceId: Int) {
        DEFAULT(R.dimen.icon_24),
        MEDIUM(R.dimen.icon_20),
        SMALL(R.dimen.icon_16),
        LARGE(R.dimen.icon_32),
    }

    /** Method to render a drawable resource and store it into [BitmapCache].
     * If it is already presented into the cache, it will directly return it.
     *
     * @param drawableId static or vector drawable id.
     * @param size the encoded image size. See [IconSize].
     * @param colorId the encoded color
     * @param context current context
     * @return encoded drawable into a [Bitmap]
     */
    private fun renderBitmap(
        @DrawableRes drawableId: Int,
        colorId: Int,
        size: IconSize,
        context: Context,
    ): Bitmap {
        // The key joins size name and both ids, so DEFAULT, 17 and -1 give "DEFAULT17-1".
        val cacheId = size.name + drawableId + colorId
        // The cached bitmap is never tinted here; the colour is applied later to each drawable.
        return cache.get(cacheId) ?: run {
            val dimensionResourceId = context.resources.getDimensionPixelSize(size.dimensionResourceId)
            val drawable = ContextCompat.getDrawable(context, drawableId)

            // The bitmap is square, using the dimension's pixel size for both width and height.
            val bitmap = Bitmap.createBitmap(
                dimensionResourceId,
                dimensionResourceId,
                Bitmap.Config.ARGB_8888
            )
            // If the drawable cannot be loaded, the blank transparent bitmap is still cached and
            // returned.
            Canvas(bitmap).let { canvas ->
                drawable?.setBounds(0, 0, canvas.width, canvas.height)
                drawable?.draw(canvas)
            }

            cache.put(cacheId, bitmap)
            return@run bitmap
        }
    }

    /** Creates a [Drawable] from a vector, static or bitmap image. You can encode multiple parmeters for the outputdrawable, like the [size].
     *
     * @param drawableId static or vector drawable id.
     * @param size the encoded image size. See [IconSize].
     * @param colorId the encoded color
     * @param context current context
     * @return [Drawable] from given [drawableId] stored in [BitmapDrawable].
     */
    fun createDrawable(
        @DrawableRes drawableId: Int,
        size: IconSize = IconSize.DEFAULT,
        colorId: Int = -1,
        context: Context,
    ): Drawable {
        val renderedBitmap = renderBitmap(drawableId, colorId, size, context)
        val drawable = BitmapDrawable(
            context.resources,
            renderedBitmap
        )

        // -1 is the default for no tint, which leaves the drawable showing the untinted bitmap.
        if (colorId != -1) {
            drawable.setTint(ContextCompat.getColor(context, colorId))
        }

        // Bounds are set to the intrinsic size so callers can draw it without setting bounds
        // first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /** Creates a [Drawable] as [createDrawable] does, tinted with a resolved colour value. */
    fun createIcon(
        @DrawableRes iconId: Int,
        size: IconSize = IconSize.DEFAULT,
        @ColorInt iconTint: Int,
        context: Context,
    ): Drawable = createDrawable(iconId, size, context = context).apply { setTint(iconTint) }
}
