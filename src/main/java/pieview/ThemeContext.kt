package pieview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import resource.FontResources

/**
 * The resolveAttribute result is ignored: a missing attribute returns whatever data typedValue
 * already held, 0 for a fresh one.
 */
fun Context.resolveThemeColor(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Exhaustive over JetFont, so a new constant needs a branch here.
 */
fun Context.jetTypeface(jetFont: JetFont): Typeface? {
    return when (jetFont) {
        JetFont.Regular -> ResourcesCompat.getFont(this, FontResources.jetsansdigitalregular)
        JetFont.Bold -> ResourcesCompat.getFont(this, FontResources.jetsansdigitalbold)
        JetFont.ExtraBold -> ResourcesCompat.getFont(this, FontResources.jetsansdigitalextrabold)
    }
}

/**
 * resourceId is 0 when the attribute holds an inline value rather than a reference.
 */
fun Context.resolveThemeResourceId(@AttrRes attr: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attr, typedValue, resolveRefs)
    return typedValue.resourceId
}

/**
 * The colour state list the theme attribute refers to, e.g. a colour token's content colour.
 */
fun Context.resolveThemeColorStateList(@AttrRes attr: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, resolveThemeResourceId(attr))

/**
 * The text appearance style the theme attribute refers to, for TextViewCompat.setTextAppearance.
 */
fun Context.resolveThemeTextAppearance(@AttrRes attr: Int): Int = resolveThemeResourceId(attr)

/**
 * The colour resource the theme attribute refers to, for ContextCompat.getColor.
 */
fun Context.resolveThemeColorRes(@AttrRes attr: Int): Int = resolveThemeResourceId(attr)
