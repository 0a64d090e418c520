/*
 * Helpers for showing help-centre article HTML in a WebView. One wraps the body in a full page
 * that links the shared stylesheet. The other sets the WebView's forced-dark mode to match the
 * app's night mode.
 */
package app.helpcentre.article

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

internal fun WebView.loadArticleHtml(
    body: String
) {
    val html = """
            <html>
                <head>
                    <meta name="color-scheme" content="dark light">
                    <link rel="stylesheet" href="/assets/help_center_article_style.css" />
                </head>
                <body>
                    $body
                </body>
            </html>
        """.trimIndent()
    // The base URL gives the page an origin, so the relative /assets/ stylesheet path resolves
    // against it.
    loadDataWithBaseURL("https://appassets.androidplatform.net/", html, "text/html", "UTF-8", null)
}

@SuppressLint("RequiresFeature")
internal fun WebView.applyForceDark() {
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        // An undefined night mode is treated as light.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            }
        }
    }
}
