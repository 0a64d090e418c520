/*
 * Turns a nullable HTML string into styled text through HtmlCompat, and passes null straight
 * through.
 */
package pieview

import androidx.core.text.HtmlCompat

fun String?.toHtmlText(): CharSequence? = toHtmlTextOrNull()


private fun String?.toHtmlTextOrNull(): CharSequence? {
    return if (this != null) {
        HtmlCompat.fromHtml(this, 0)
    } else {
        null
    }
}
