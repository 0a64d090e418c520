package viewutils

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds a text piece by piece, where a piece can carry spans (colour, style) over its own
 * characters only.
 */
class SpannableBuilder {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): SpannableBuilder = apply { builder.append(text) }

    fun appendSpanned(text: CharSequence, vararg spans: Any): SpannableBuilder = apply {
        val start = builder.length
        builder.append(text)
        spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    fun build(): SpannableStringBuilder = builder
}
