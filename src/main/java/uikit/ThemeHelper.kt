package uikit

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.renvalio.piewidgets.R

/**
 * Reads theme attributes into the given TypedValue, and the app font of a weight.
 */
object ThemeHelper {

    /** The resource id the attribute points at, 0 when it holds an inline value. */
    @JvmStatic
    fun resolveResourceId(context: Context, @AttrRes attr: Int, typedValue: TypedValue, resolveRefs: Boolean): Int {
        context.theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.resourceId
    }

    /** The colour the attribute resolves to. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int, typedValue: TypedValue, resolveRefs: Boolean): Int {
        context.theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.data
    }

    /** The app's text font in that weight; the platform font of the weight where it can't be loaded. */
    @JvmStatic
    fun getTypeface(context: Context, weight: FontWeight): Typeface {
        val font = when (weight) {
            FontWeight.Regular -> R.font.just_eat_basis_regular
            FontWeight.Bold -> R.font.just_eat_basis_bold
        }
        return ResourcesCompat.getFont(context, font)
            ?: Typeface.create(Typeface.DEFAULT, if (weight == FontWeight.Bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
