package theming

import android.content.Context
import android.util.TypedValue

/**
 * The id of the resource that the theme's [attr] points at.
 */
fun Context.resolveThemeAttribute(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}
