package app.text

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt
import androidx.annotation.Px

public fun SpannableStringBuilder.appendBulletParagraph(
    paragraph: String,
    @Px paragraphIndentWidth: Int,
    @Px bulletPointGapWidth: Int,
    @ColorInt bulletPointColor: Int,
): SpannableStringBuilder {
    // Indents only text already in the builder. The end is exclusive, so the paragraph appended
    // below falls outside it.
    setSpan(
        LeadingMarginSpan.Standard(paragraphIndentWidth),
        0,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
    )

    val bulletSpan = BulletSpan(bulletPointGapWidth, bulletPointColor)
    // Captured before append so the bullet covers just the new paragraph. For example, length 10
    // plus "Item" gives 10..14.
    val spanStart = length

    append(paragraph)
    setSpan(
        bulletSpan,
        spanStart,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
    )

    return this
}
