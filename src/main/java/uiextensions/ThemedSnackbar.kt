package uiextensions

import com.google.android.material.snackbar.Snackbar
import designsystem.R

/**
 * Shows the snackbar with its action in the theme's interactive brand colour.
 */
fun Snackbar.showThemed() {
    setActionTextColor(context.resolveColorAttr(R.attr.jetColorContentInteractiveBrand))
    show()
}
