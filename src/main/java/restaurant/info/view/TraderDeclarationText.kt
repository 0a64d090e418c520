/*
 * Builds the trader declaration as styled text: a start sentence containing a link phrase, a
 * space, then an end sentence chosen by VariantStringPicker. Only the link phrase gets a clickable
 * span, drawn in the theme link color and underlined, which runs the caller's listener when
 * clicked.
 */
package restaurant.info.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.analytics2.R
import app.resource.ColorTokens
import pieview.resolveThemeColor
import variants.VariantStringPicker

class TraderDeclarationText(
    private val context: Context,
    private val variantStringPicker: VariantStringPicker
) {

    fun buildTraderDeclaration(learnMoreClickListener: () -> Unit): SpannableStringBuilder {
        val traderDeclaration = SpannableStringBuilder()
        val traderDeclarationLinkText = context.getString(R.string.content_trader_declaration_link_text)
        val traderDeclarationText = context.getString(
            R.string.content_trader_declaration_start,
            traderDeclarationLinkText
        )
        traderDeclaration.append(traderDeclarationText)
        // The end text is appended after the start text, so the start text keeps offset 0 in the
        // builder.
        traderDeclaration.append(" " + variantStringPicker.pick(R.string.content_trader_declaration_end))

        // The index found in the start text is also valid in the builder because the start text
        // was appended first. If the link phrase occurs more than once, only its first occurrence
        // is used.
        val linkTextStartIndex: Int = traderDeclarationText.indexOf(traderDeclarationLinkText)
        // Exclusive-exclusive means text inserted right at either edge of the link phrase does not
        // join the clickable span.
        traderDeclaration.setSpan(
            LearnMoreSpan(learnMoreClickListener),
            linkTextStartIndex,
            linkTextStartIndex + traderDeclarationLinkText.length,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return traderDeclaration
    }

    /**
     * This is an inner class so it can read the outer context when resolving the theme link color.
     */
    inner class LearnMoreSpan(private val learnMoreClickListener: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            learnMoreClickListener()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resolveThemeColor(ColorTokens.jetColorContentLink)
            ds.isUnderlineText = true
        }
    }
}
