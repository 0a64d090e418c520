package com.renvalio.utilities.text

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object SpannableExtensions {

    /**
     * Apply a span to the whole input string, return a SpannableString with the span applied (see [setSpan])
     * @param sequence an input string to have span applied
     * @param span the span to apply to the string
     * @return a SpannableString after applying the given span to the given string
     * OR empty string if the given sequence is neither a string nor a SpannableString
     */
    private fun applySpan(sequence: CharSequence, span: Any): SpannableString {
        // A String is copied into a new SpannableString. A SpannableString is changed in place and
        // returned. Any other CharSequence, such as a SpannedString, loses its text.
        val result: SpannableString = when (sequence) {
            is String -> {
                SpannableString(sequence)
            }
            is SpannableString -> {
                sequence
            }
            else -> {
                SpannableString("")
            }
        }
        // On an empty result the span covers 0 to 0.
        result.setSpan(span, 0, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * Return a span containing the input string with bold style
     */
    fun bold(s: CharSequence): SpannableString {
        return applySpan(s, StyleSpan(Typeface.BOLD))
    }

    /**
     * Changes s in place as well as returning it.
     */
    fun colorWithResource(context: Context, @ColorRes colorRes: Int, s: SpannableString): SpannableString {
        return applySpan(s, ForegroundColorSpan(ContextCompat.getColor(context, colorRes)))
    }

    fun color(context: Context, @ColorRes colorRes: Int, s: CharSequence): SpannableString {
        return applySpan(s, ForegroundColorSpan(ContextCompat.getColor(context, colorRes)))
    }

    fun asSpan(s: CharSequence): SpannableString {
        return applySpan(s, SpannableString(s))
    }

    infix fun SpannableString.concatSpannable(s: SpannableString): SpannableString {
        // concat keeps the spans of both parts, and the copy leaves both inputs unchanged.
        return SpannableString(TextUtils.concat(this, s))
    }

    infix fun SpannableString.concatString(s: String): SpannableString {
        return SpannableString(TextUtils.concat(this, s))
    }

    fun build(func: () -> SpannableString): SpannableString {
        return func()
    }

    fun underline(s: CharSequence): SpannableString {
        return applySpan(s, UnderlineSpan())
    }

    /**
     * Replaces the URLSpans of the given string with spans that draw their links without an underline.
     */
    fun replaceUrlSpans(s: SpannableString): SpannableString {
        // The new spans are set on s itself, so the caller's string is changed as well as
        // returned.
        val spans = s.getSpans(0, s.length, URLSpan::class.java) ?: return s
        for (span in spans) {
            val url = span.url
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.removeSpan(span)
            s.setSpan(
                UrlWithoutUnderlineSpan(url),
                start,
                end,
                0
            )

        }
        return s
    }
}
