/*
 * Builds the one-line summary of a basket item's detail rows and hands it to a BasketItemView.
 * bindComplexItems picks how many rows to show and formats each one as mandatory or optional. It
 * joins them, colours the text with a subdued theme colour and, when rows are hidden, appends a
 * bold, underlined link that calls the expand listener. Collapsing applies only when there are
 * more than four rows and the item is not expanded. The three row-count helpers must agree on that
 * rule so that the shown and hidden counts add up to the size of the detail list.
 */
package app.menu.basket

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.res.MenuStrings
import app.resource.ColorTokens
import app.ui.span.CustomTypefaceSpan
import menu.display.DisplayBasketItem2
import menu.display.DisplayBasketItemDetail
import pieview.JetFont
import pieview.jetTypeface
import pieview.resolveThemeColor

class ComplexItemSummary(private val context: Context) {

    /**
     * Decides whether the summary gets a trailing show-more link; HiddenRows is the case where no
     * link is appended.
     */
    private sealed class ShowMoreState {
        /**
         * The number of detail rows left out, used as the format argument of the link text.
         */
        data class WithShowMore(val rowsLeftToShow: Int) : ShowMoreState()
        object HiddenRows : ShowMoreState()
    }

    /**
     * A quantity of one shows the bare label; any other quantity, for example 2, goes through a
     * format string with the quantity text and the label.
     */
    private fun formatMandatory(item: DisplayBasketItemDetail): String {
        return when {
            item.quantity == 1 -> item.label
            else -> context.getString(
                MenuStrings.complex_item_basket_line_mandatory_quantity_multiples,
                item.quantity.toString(),
                item.label,
            )
        }
    }

    /**
     * Unlike formatMandatory, this always uses a string resource: a single item uses the optional
     * prefix format and other quantities use the optional multiples format.
     */
    private fun formatOptional(item: DisplayBasketItemDetail): String {
        return when {
            item.quantity == 1 -> context.getString(MenuStrings.complex_item_basket_line_optional_prefix, item.label)
            else -> context.getString(
                MenuStrings.complex_item_basket_line_optional_quantity_multiples,
                item.quantity.toString(),
                item.label,
            )
        }
    }

    private fun resolveShowMore(data: DisplayBasketItem2): ShowMoreState {
        return when {
            hasHiddenRows(data) -> ShowMoreState.WithShowMore(
                rowsLeftToShow = countHiddenRows(data),
            )
            else -> ShowMoreState.HiddenRows
        }
    }

    /**
     * Only meaningful when hasHiddenRows is true, because the summary then shows three rows: 6
     * details give 6 - 3 = 3 hidden rows.
     */
    private fun countHiddenRows(data: DisplayBasketItem2) = data.details.size - 3

    // Collapsed lists with more than four rows show only the first three.
    private fun countVisibleRows(data: DisplayBasketItem2): Int {
        // Expanded items show every row; 5 collapsed rows show 3, while 4 collapsed rows show all
        // 4, so a link always stands for at least two hidden rows.
        return when {
            data.isDetailsExpanded -> data.details.size
            data.details.size > 4 -> 3
            else -> data.details.size
        }
    }

    /**
     * Must match countVisibleRows: this is true exactly when that function cuts the collapsed list
     * down to three rows.
     */
    private fun hasHiddenRows(data: DisplayBasketItem2) = data.details.size > 4 && !data.isDetailsExpanded

    fun bindComplexItems(
        data: DisplayBasketItem2,
        view: BasketItemView,
        expandClickListener: (item: DisplayBasketItem2) -> Unit,
    ) {
        // With no detail rows, no text is built and the controls are hidden instead.
        if (data.details.isEmpty()) {
            view.hideControls()
        } else {
            // The visible count never exceeds the list size, so subList stays within bounds. After
            // joining with ", ", any entry whose text starts with "+" is attached with a single
            // space instead of a comma.
            val items = data.details.subList(0, countVisibleRows(data))
                .joinToString(", ") { item ->
                    when (item.style) {
                        DisplayBasketItemDetail.DetailStyle.MANDATORY -> formatMandatory(item)
                        DisplayBasketItemDetail.DetailStyle.OPTIONAL -> formatOptional(item)
                    }
                }
                .replace(", +", " +", false)

            // The subdued colour span covers only the joined text; its exclusive end keeps the
            // link appended later outside it.
            val styledText = SpannableStringBuilder().apply {
                val contentSubdued = resolveThemeColor(context, ColorTokens.jetColorContentSubdued)
                val start = length
                append(items)
                setSpan(ForegroundColorSpan(contentSubdued), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            when (val showMore = resolveShowMore(data)) {
                ShowMoreState.HiddenRows -> view.showStyledText(styledText, false)
                is ShowMoreState.WithShowMore -> {
                    // A space separates the summary from the link; the link spans are then set on
                    // the last text.length characters, which are exactly the appended link.
                    styledText.append(" ")
                    val showMoreText = context.getString(MenuStrings.complex_item_basket_line_show_more)
                    // The resource is used as a format string with the hidden row count, so 6
                    // collapsed details format it with 3.
                    showMoreText.format(showMore.rowsLeftToShow).also { text ->
                        styledText.append(text)
                        // Tapping the link passes the whole item to the expand listener; the span
                        // also draws the link in the theme's link colour, underlined.
                        styledText.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) = expandClickListener(data)
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = resolveThemeColor(context, ColorTokens.jetColorContentLink)
                                    ds.isUnderlineText = true
                                }
                            },
                            styledText.length - text.length,
                            styledText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        // A second span over the same range renders the link in the bold typeface.
                        styledText.setSpan(
                            CustomTypefaceSpan(jetTypeface(context, JetFont.Bold)),
                            styledText.length - text.length,
                            styledText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                    // The flag is true only on this path, where the text holds a clickable span;
                    // the path without a link passes false.
                    view.showStyledText(styledText, true)
                }
            }
        }
    }
}
