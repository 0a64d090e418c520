/*
 * Opens a URL in a Custom Tab styled from the current theme, and falls back to a system chooser
 * when no Custom Tabs handler exists. Theme tokens supply the toolbar colour and a tinted
 * back-arrow bitmap, which then go into the builder along with the slide animations.
 */
package app.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import app.anim.AnimationIds
import app.resource.ColorTokens
import app.resources3.DrawableIds
import java.net.URISyntaxException
import pieview.resolveThemeColor

object CustomTabsOpener {

    fun openUrl(
        context: Context,
        url: String,
        log: (message: String) -> Unit
    ) {
        val customTabsIntent = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(context.resolveThemeColor(ColorTokens.jetColorContainerDefault))
            .build()
        // The drawable is tinted before toBitmap, so the close-button bitmap carries the brand
        // colour.
        val jetLegacyArrowLongLeftDrawable = context.resources.getDrawable(
            DrawableIds.iconography_jet_legacy_arrow_long_left,
            context.theme
        ).apply {
            setTint(context.resolveThemeColor(ColorTokens.jetColorInteractiveBrand))
        }
        val drawableToBitmap = jetLegacyArrowLongLeftDrawable.toBitmap()
        // The builder uses the themed colour params as the default scheme and shows the page title
        // in the toolbar.
        val pendingIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(customTabsIntent)
            .setCloseButtonIcon(drawableToBitmap)
            .setShowTitle(true)
            .setShareState(2)
            .setStartAnimations(context, AnimationIds.slide_in_right, AnimationIds.slide_out_left)
            .setExitAnimations(context, AnimationIds.slide_in_left, AnimationIds.slide_out_right)
            .build()
        try {
            pendingIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            // No Custom Tabs provider available, fall back to a chooser
            try {
                // The fallback parses the URL with URI_INTENT_SCHEME, so a malformed string throws
                // URISyntaxException, which is only logged; the chooser title is empty.
                val intent =
                    Intent.createChooser(Intent.parseUri(url, Intent.URI_INTENT_SCHEME), "")
                if (intent != null) {
                    context.startActivity(intent)
                }
            } catch (exception: URISyntaxException) {
                log("Error opening intent with a malformed url.")
            }
        }
    }
}
