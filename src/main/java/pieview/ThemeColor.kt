package pieview

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * The colour the current theme gives [attr].
 */
@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = resolveThemeColor(attr)

/**
 * The colour the theme of [context] gives [attr].
 */
@ColorInt
fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int = context.resolveThemeColor(attr)

/**
 * The [JetFont] typeface, loaded through [context].
 */
fun jetTypeface(context: Context, jetFont: JetFont): Typeface? = context.jetTypeface(jetFont)
