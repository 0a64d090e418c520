package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan

public object TextSpans {
    public fun build(func: () -> SpannableString): SpannableString = func()

    public fun strikethrough(s: CharSequence): SpannableString =
        applySpan(s, StrikethroughSpan())

    public fun underline(s: CharSequence): SpannableString =
        applySpan(s, UnderlineSpan())

    /**
     * A SpannableString is changed in place. Any other CharSequence, a String among them, is
     * copied, with its spans, into a new SpannableString.
     */
    private fun applySpan(s: CharSequence, span: Any): SpannableString {
        val ss = s as? SpannableString ?: SpannableString(s)

        // Covers the whole text. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end
        // outside the span.
        ss.setSpan(span, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ss
    }
}
