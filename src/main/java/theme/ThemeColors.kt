package theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The colour resource that the theme attribute points at, for ContextCompat.getColor.
 */
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = ThemeAttributes.resolveAttribute(context, attr)

/**
 * The colour the theme attribute resolves to.
 */
@ColorInt
@JvmName("getColorIntFromAttr")
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = ThemeAttributes.resolveColor(this, attr)
