package core.res

import androidx.annotation.ColorRes

/**
 * Colour resources shared by every screen.
 */
object CoreColors {
    @ColorRes
    val transparent: Int = android.R.color.transparent
}
