/*
 * Builds Compose text from a string resource that holds an <a> section and a <p> section. The
 * anchor text becomes an underlined span annotated with the caller's tag, then a space and the
 * paragraph text follow.
 */
package html

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

internal object HtmlTextFormatter {

    fun format(context: Context, @StringRes stringRes: Int, tag: String): AnnotatedString? {
        val privacyPolicy = context.getString(stringRes)
        // Returns null unless the opening and closing tags of both pairs are present. Any text
        // outside the two tag pairs is dropped.
        if (!privacyPolicy.hasAnchorAndParagraph()) return null

        // Only the first match is used. groups[0] is the whole match, which the lookarounds limit
        // to the inner text, so "<a>Terms</a>" gives "Terms".
        val linkLabel = linkPattern.find(privacyPolicy)?.groups?.firstOrNull()?.value.orEmpty()
        val paragraphContent = paragraphPattern.find(privacyPolicy)?.groups?.firstOrNull()?.value.orEmpty()

        return AnnotatedString.Builder().apply {
            // A click handler can find the link label under this tag. pop() then closes the
            // annotation so the space and the paragraph carry none.
            pushStringAnnotation(tag, linkLabel)
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(linkLabel)
            }
            pop()
            append(" ")
            append(paragraphContent)
        }.toAnnotatedString()
    }

    private fun String.hasAnchorAndParagraph(): Boolean =
        (contains("<a>") && contains("</a>")) && (contains("<p>") && contains("</p>"))
}
