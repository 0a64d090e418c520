package variantstrings

import android.content.Context
import androidx.annotation.StringRes

/**
 * Resolves a string of the brand this app is built as; the app's resources hold that brand's text.
 */
class VariantStringResolver(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
