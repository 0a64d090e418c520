/*
 * Styles a Material Snackbar before showing it. A layered background drawable is loaded and
 * mutated, and its first two layers are tinted from theme colour tokens: layer 0 by message type,
 * layer 1 always with the inverse container colour. The drawable then becomes the snackbar view's
 * background. Each show helper applies this style before calling show, so the snackbar never
 * appears unstyled.
 */
package pieview

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import com.google.android.material.snackbar.Snackbar
import content.DrawableLoader
import app.resource.ColorTokens
import app.resource.DrawableResources

private fun applyStyle(snackbar: Snackbar, type: SnackbarType) {

    // mutate detaches this drawable's state, so the tinting does not change other drawables loaded
    // from the same resource; the casts throw unless the resource is a LayerDrawable whose first
    // two layers are GradientDrawables.
    val backgroundDrawable = (DrawableLoader.getDrawable(snackbar.context, DrawableResources.snackbar_background) as LayerDrawable).mutate() as LayerDrawable
    val iconBackground = backgroundDrawable.getDrawable(0) as GradientDrawable

    when (type) {
        SnackbarType.ERROR -> iconBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorSupportError))
        SnackbarType.WARNING -> iconBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorSupportWarning))
        SnackbarType.INFO -> iconBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorSupportInfo))
        SnackbarType.POSITIVE -> iconBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorSupportPositive))
        // With NEUTRAL the icon layer gets the same inverse colour as the root layer.
        SnackbarType.NEUTRAL -> iconBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorContainerInverse))
    }

    val rootBackground = backgroundDrawable.getDrawable(1) as GradientDrawable
    rootBackground.setColor(snackbar.context.resolveThemeColor(ColorTokens.jetColorContainerInverse))
    snackbar.view.background = backgroundDrawable
}

fun Snackbar.showError() {
    applyStyle(this, SnackbarType.ERROR)
    show()
}

fun Snackbar.showInfo() {
    applyStyle(this, SnackbarType.INFO)
    show()
}

fun Snackbar.showNeutral() {
    applyStyle(this, SnackbarType.NEUTRAL)
    show()
}
