package theme

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Reads theme attributes of a themed Context.
 */
object ThemeAttributes {

    /**
     * The resource the attribute points at, or its raw data when it holds an inline value.
     */
    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) typedValue.resourceId else typedValue.data
    }

    /** The colour the attribute resolves to. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /** The resource id the attribute points at, 0 when it holds an inline value. */
    @JvmStatic
    fun resolveResourceId(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    /** The colour the attribute resolves to in the view's theme. */
    @JvmStatic
    @ColorInt
    fun getColor(view: View, @AttrRes attr: Int): Int = resolveColor(view.context, attr)
}
