package com.renvalio.utilities.text

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * By default, URLSpans (links) are displayed underlined.
 * This URLSpan draws its link without an underline (see [SpannableExtensions.replaceUrlSpans])
 */
class UrlWithoutUnderlineSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the link colour and underline. Clearing the underline afterwards
        // keeps the colour.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
