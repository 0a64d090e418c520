/*
 * Turns a variation header into calls on a ComplexItemView: the title text, a line about how many
 * choices are done or still open, and then either an error state or the required-header toggle
 * with a surcharge or discount price. bind drives the whole sequence. The private helpers only
 * read the header, the formatter and the context, so no state is kept between binds.
 */
package app.menu.itemselector

import android.content.Context
import app.format.PriceFormatter
import app.res.MenuStrings
import app.util.R
import menu.display.MenuItem2 as DisplayItemSelector

class ComplexItemBinder(private val moneyFormatter: PriceFormatter, private val context: Context) {

    private fun bindPriceDelta(price: Double, view: ComplexItemView) {
        // Any positive price is a surcharge. Zero or a negative price goes to the discount branch
        // with its absolute value, so -1.5 is formatted as 1.5. This is called only from
        // bindPriceDisplay, which has already ruled out zero.
        if (price > 0) {
            view.showSurchargeAmount(moneyFormatter.formatPrice(price, true))
        } else {
            view.showDiscountAmount(moneyFormatter.formatPrice(Math.abs(price), true))
        }
    }

    private fun bindPriceDisplay(data: DisplayItemSelector.VariationHeader, view: ComplexItemView) {
        // An exact zero price or a free item shows no price at all.
        if (data.price == 0.00 || data.isFreeItem) {
            view.hidePrice()
        } else {
            bindPriceDelta(data.price, view)
            view.showPriceDetails()
        }
    }

    private fun bindHeaderToggle(data: DisplayItemSelector.VariationHeader, view: ComplexItemView) {
        if (data.isComplete) {
            view.showRequiredHeader()
        } else {
            view.hideRequiredHeader()
        }
    }

    /**
     * Branches are checked in order, so a non-empty name wins even for auto-selected headers. With
     * no name and 3 choices, the result is the multiple-choice string filled with numberAsText(3).
     * Zero or negative choices give an empty string.
     */
    private fun resolveHeaderText(data: DisplayItemSelector.VariationHeader): String = when {
        data.name.isNotEmpty() -> data.name

        data.isAutoSelected -> context.getString(MenuStrings.complex_item_header_auto_selected)

        data.numberOfChoices == 1 -> context.getString(MenuStrings.complex_item_variation_or_modifier_header_one)

        data.numberOfChoices > 1 -> context.getString(
                MenuStrings.complex_item_variation_or_modifier_header_mandatory_multiple,
                numberAsText(data.numberOfChoices))

        else -> ""
    }

    private fun numberAsText(value: Int): String {
        val textNumbers = context.resources.getStringArray(R.array.numbers_as_text)
        // The string array is indexed by the number itself, so 2 reads entry 2. A number below
        // zero, or at or past the array size, falls back to its digits.
        return if (value in 0 until textNumbers.size) {
            textNumbers[value]
        } else {
            value.toString()
        }
    }

    private fun calculateRemaining(data: DisplayItemSelector.VariationHeader): Int {
        // The result goes below zero if quantity exceeds numberOfChoices; for example, 2 choices
        // with 3 picked gives -1.
        return data.numberOfChoices - data.quantity
    }

    fun bind(data: DisplayItemSelector.VariationHeader, view: ComplexItemView) {
        view.setHeaderText(resolveHeaderText(data))

        when {
            data.isComplete ->
                view.showAllOptionsSelected()

            data.numberOfChoices == 1 ->
                view.showSingleOption()

            else -> {
                val remaining = calculateRemaining(data)
                view.setRemainingCount(remaining)
                if (data.quantity == 0) {
                    view.setRemainingCount(remaining)
                } else {
                    view.showRemainingQuantity(remaining)
                }
            }
        }

        // This runs after the choice line, so the error state only changes the auto-selected
        // label, the header and the price, and keeps the header text and count set above.
        if (data.isShowErrorPrompt) {
            view.showAutoSelected()
            view.hideRequiredHeader()
            view.hidePrice()
        } else {
            view.hideAutoSelected()
            bindHeaderToggle(data, view)
            bindPriceDisplay(data, view)
        }
    }
}
