/*
 * Renders a ModifierHeader into a ModifierHeaderView in a fixed order: title, error or price
 * state, selection prompt, subtitle and initial product info. The error prompt flag takes
 * precedence: when it is set, the checkmark shows and the price row and selection control are
 * hidden before the selection state is bound. Header text and selection prompts are chosen with
 * the minChoices and maxChoices predicates, and strings come from the context resources. Nothing
 * is stored between calls.
 */
package app.menu.itemselector

import android.content.Context
import app.format.PriceFormatter
import app.res.MenuStrings
import app.util.MenuArrays
import menu.display.MenuItem2.ModifierHeader
import app.menu.productinfo.InitialProductInfoFormatter
import kotlin.math.abs

/**
 * Binds [ModifierHeader] to [ModifierHeaderView].
 */
class ModifierHeaderBinder(
    private val moneyFormatter: PriceFormatter,
    private val context: Context,
    private val initialProductInfoFormatter: InitialProductInfoFormatter
) {

    fun bind(data: ModifierHeader, view: ModifierHeaderView) {
        view.setTitle(getHeaderText(data))
        if (data.isShowErrorPrompt) {
            view.showCheckmark()
            view.hidePriceRow()
            view.hideSelectionControl()
        } else {
            view.hideCheckmark()
            // The comparison is exact: only a price of precisely 0.0 hides the row, and any other
            // value, negative included, is formatted and shown.
            if (data.price == 0.0) {
                view.hidePriceRow()
            } else {
                bindPrice(data.price, view)
                view.showPriceRow()
            }
            // The info icon needs a complete header, a nonzero quantity and a minChoices other
            // than zero. In every other case the selection control is hidden.
            if (data.isComplete && data.quantity != 0
                && !data.isNoChoice()
            ) {
                view.showInfoIcon()
            } else {
                view.hideSelectionControl()
            }
        }
        // This runs after the branches above, so its calls come after the visibility changes they
        // make.
        bindSelectionState(data, view, data.isShowErrorPrompt)
        if (data.surtitle.isEmpty()) {
            view.hideSubtitle()
        } else {
            view.setSubtitle(data.surtitle)
        }
        bindInitialProductInfo(view, data)
    }

    private fun bindInitialProductInfo(view: ModifierHeaderView, data: ModifierHeader) {
        val initialProductInfo = initialProductInfoFormatter.format(
            data.initialProductInformation,
            data.caloriesAndServings,
            context.resources
        )
        // isBlank treats an empty or whitespace-only formatted string as absent and hides the
        // field.
        val hasInitialProductInfo = !initialProductInfo.isBlank()
        if (hasInitialProductInfo) {
            view.setInitialProductInfo(initialProductInfo)
        } else {
            view.hideInitialProductInfo()
        }
    }

    /**
     * For example, minChoices 1 and not complete calls setSelectionVisible(showError). minChoices
     * 0 shows the selection hint. minChoices 2 and complete calls hideHeader. With minChoices 2,
     * maxChoices 1 and not complete, neither inner branch matches and nothing changes.
     */
    private fun bindSelectionState(data: ModifierHeader, view: ModifierHeaderView, showError: Boolean) {
        if (data.hasOptions() && !data.isComplete) {
            if (data.isSingleChoice()) {
                view.setSelectionVisible(showError)
            } else if (data.isMultipleMandatory()) {
                val remainingCount = getRemainingCount(data)
                view.setSelectionState(showError, remainingCount)
                if (data.quantity == 0) {
                    view.setSelectionState(showError, remainingCount)
                } else {
                    view.setSelectionCount(showError, remainingCount)
                }
            }
        } else if (data.isNoChoice()) {
            view.showSelectionHint()
        } else {
            view.hideHeader()
        }
    }

    private fun getHeaderText(data: ModifierHeader): String {
        // The first match wins. Auto-selection beats a given name, and the name beats the
        // count-based texts. With minChoices 0 and maxChoices 0 no predicate matches, so the title
        // is empty.
        return when {
            data.isAutoSelected -> context.getString(MenuStrings.complex_item_header_auto_selected)
            data.name.isNotEmpty() -> data.name
            data.isSingleChoice() -> context.getString(MenuStrings.complex_item_variation_or_modifier_header_one)
            data.isSingleOptional() -> context.getString(MenuStrings.complex_item_variation_or_modifier_header_one)
            data.isMultipleMandatory() -> context.getString(
                MenuStrings.complex_item_variation_or_modifier_header_mandatory_multiple,
                formatNumberAsText(data.minChoices)
            )
            data.isOptionalMultiple() -> context.getString(MenuStrings.complex_item_modifier_header_optional_multiple)
            else -> ""
        }
    }

    /**
     * Spells a number by using it as an index into the numbers_as_text array. Values outside the
     * array fall back to digits, so with a five-entry array 7 becomes "7".
     */
    private fun formatNumberAsText(number: Int): String {
        val numbers = context.resources.getStringArray(MenuArrays.numbers_as_text)
        return if (number in 0 until numbers.size) {
            numbers[number]
        } else {
            number.toString()
        }
    }

    /**
     * This is the number of choices still needed. For minChoices 3 and quantity 1 the view is
     * given 2.
     */
    private fun getRemainingCount(data: ModifierHeader): Int {
        return data.minChoices - data.quantity
    }

    private fun bindPrice(price: Double, view: ModifierHeaderView) {
        if (price > 0) {
            view.setNegativePrice(moneyFormatter.formatPrice(price, true))
        } else {
            view.setPositivePrice(moneyFormatter.formatPrice(abs(price), true))
        }
    }
}
