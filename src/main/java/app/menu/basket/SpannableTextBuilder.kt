/*
 * Builds styled text for Android text views. A chainable builder accumulates plain and tappable
 * parts in one SpannableStringBuilder. Two helpers each create a fresh string from a resource,
 * tint all of it with a theme-resolved color, and can bold a formatted price inside it.
 */
package app.menu.basket

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.format.PriceFormatter
import app.ui.span.CustomTypefaceSpan
import pieview.JetFont
import pieview.jetTypeface
import pieview.resolveThemeColor

open class SpannableTextBuilder {
    /**
     * Shared by every append call. build returns this same instance, so appending after build
     * changes text already handed out.
     */
    private val text = SpannableStringBuilder()

    /** Appends plain text to the text being built. */
    fun append(part: CharSequence): SpannableTextBuilder = apply { text.append(part) }

    /** Appends text that runs [span] when tapped. */
    fun appendClickable(part: String, span: ClickableSpan): SpannableTextBuilder =
        apply { text.append(part, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    /** The text appended so far. */
    fun build(): CharSequence = text

    /**
     * With a null amount, the resource is read without a format argument and nothing is bolded,
     * whatever setValueToBold says.
     */
    fun createPriceText(context: Context, moneyFormatter: PriceFormatter,
                                @ColorRes textColorResource: Int,
                                @StringRes textResource: Int,
                                amount: Double?, setValueToBold: Boolean): SpannableStringBuilder {

        var amountText: String? = null
        val text = if (amount != null) {
            amountText = moneyFormatter.formatPrice(amount, true)
            context.getString(textResource, amountText)
        } else {
            context.getString(textResource)
        }

        val spannedText = SpannableStringBuilder(text)
        // The tint covers the whole string, and the exclusive flags keep text inserted later at
        // either edge from taking the color.
        spannedText.setSpan(ForegroundColorSpan(resolveThemeColor(context, textColorResource)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (setValueToBold && amountText != null) {
            // Bolds the first occurrence of the formatted amount: for example, an amount text of
            // length 5 found at index 10 is bolded from 10 to 15.
            spannedText.setSpan(CustomTypefaceSpan(jetTypeface(context, JetFont.Bold)), text.indexOf(amountText), text.indexOf(amountText) + amountText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannedText
    }

    /**
     * Same full-length tint as createPriceText, but for a resource string with no amount.
     */
    fun createColoredText(context: Context, @ColorRes textColorResource: Int,
                                  @StringRes textResource: Int): SpannableStringBuilder {
        val color = ForegroundColorSpan(resolveThemeColor(context, textColorResource))
        val text = context.getString(textResource)
        val spannedText = SpannableStringBuilder(text)

        spannedText.setSpan(color, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannedText
    }
}
