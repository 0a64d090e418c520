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
    val bulletSpan = BulletSpan(bulletPointGapWidth, bulletPointColor)
    // Captured before append so the indent and the bullet cover just the new paragraph. For
    // example, length 10 plus "Item" gives 10..14.
    val spanStart = length

    append(paragraph)
    setSpan(
        LeadingMarginSpan.Standard(paragraphIndentWidth),
        spanStart,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
    )
    setSpan(
        bulletSpan,
        spanStart,
        length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
    )

    return this
}
