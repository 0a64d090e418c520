package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the typefaces of the app's font resources.
 */
object FontLoader {

    @JvmStatic
    fun getFont(context: Context, @FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
