/*
 * Renders the header row of a complex menu item: its name, a selection-type badge, an optional
 * price delta and an error look. Each ComplexItemView call toggles visibility or color on a fixed
 * set of views that are looked up once at construction. Most show calls have a matching hide or
 * reset call. Because the holder is recycled, the caller must issue those reset calls too, or
 * error colors and dividers from an earlier bind stay visible.
 */
package app.menu.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.menu.holder.TextViewUtils.setPriceMinus
import app.menu.holder.TextViewUtils.setPricePlus
import app.menu.holder.TextViewUtils.setTextAndShow
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.showPriceView
import app.menu.itemselector.ComplexItemView
import app.res.IdRes
import app.res.MenuStrings
import app.resource.ColorTokens
import pieview.themeColor
import java.util.Locale

/**
 * ViewHolder for displaying complex menu items with selection constraints and pricing.
 */
internal class ComplexItemViewHolder(itemView: View) : BaseViewHolder(itemView), ComplexItemView {

    // Text views
    private val headerText: TextView = itemView.findViewById(IdRes.header)
    private val priceText: TextView = itemView.findViewById(IdRes.price)
    /**
     * This is the badge whose text and background tint both change with the auto-selected state
     * and the selection calls.
     */
    private val selectionTypeText: TextView = itemView.findViewById(IdRes.selectionType)

    // Views for visual indicators
    private val tickIcon: ImageView = itemView.findViewById(IdRes.tick)
    private val errorIcon: ImageView = itemView.findViewById(IdRes.error)
    /**
     * divider and errorDivider are swapped as a pair, so exactly one of them is visible after
     * either auto-selected call.
     */
    private val divider: View = itemView.findViewById(IdRes.divider)
    private val errorDivider: View = itemView.findViewById(IdRes.errorDivider)

    override fun setHeaderText(name: String) {
        headerText.text = name
    }

    override fun showRequiredHeader() {
        tickIcon.visibility = View.VISIBLE
    }

    override fun hideRequiredHeader() {
        tickIcon.visibility = View.GONE
    }

    /**
     * Switches the row to the error look: the error color goes on the header text and the badge
     * tint, errorDivider replaces divider, and the error icon is shown.
     */
    override fun showAutoSelected() {
        headerText.setTextColorAttr(ColorTokens.jetColorSupportError)
        selectionTypeText.backgroundTintList =
            ColorStateList.valueOf(selectionTypeText.context.themeColor(ColorTokens.jetColorSupportError))
        divider.visibility = View.GONE
        errorDivider.visibility = View.VISIBLE
        errorIcon.visibility = View.VISIBLE
    }

    /**
     * Undoes showAutoSelected step by step, and the header returns to the theme's primary text
     * color through android.R.attr.textColorPrimary.
     */
    override fun hideAutoSelected() {
        headerText.setTextColorAttr(android.R.attr.textColorPrimary)
        selectionTypeText.backgroundTintList =
            ColorStateList.valueOf(selectionTypeText.context.themeColor(ColorTokens.jetColorContainerInverse))
        errorIcon.visibility = View.GONE
        divider.visibility = View.VISIBLE
        errorDivider.visibility = View.GONE
    }

    /**
     * Shows the required string as it is, while setRemainingCount uses the same string lowercased
     * after a number.
     */
    override fun showSingleOption() {
        val selectionText = itemView.context.getString(MenuStrings.complex_item_selection_type_required)
        selectionTypeText.setTextAndShow(selectionText)
    }

    /**
     * Only hides the badge and keeps its text, so the next setTextAndShow call both replaces the
     * text and reveals the badge.
     */
    override fun showAllOptionsSelected() {
        selectionTypeText.visibility = View.GONE
    }

    /**
     * Only makes the price visible; the amount itself comes from showDiscountAmount or
     * showSurchargeAmount.
     */
    override fun showPriceDetails() {
        priceText.showPriceView()
    }

    override fun hidePrice() {
        priceText.visibility = View.GONE
    }

    override fun showDiscountAmount(price: String) {
        priceText.setPriceMinus(price)
    }

    override fun showSurchargeAmount(price: String) {
        priceText.setPricePlus(price)
    }

    override fun showRemainingQuantity(quantity: Int) {
        // For quantity 3, the badge reads "3 " followed by the more string.
        selectionTypeText.setTextAndShow("$quantity ${itemView.context.getString(MenuStrings.complex_item_selection_type_more)}")
    }

    /**
     * format holds a count, not a format resource. For 2, the badge reads "2 " plus the required
     * string lowercased in the default locale.
     */
    override fun setRemainingCount(format: Int) {
        val exactTextContext = itemView.context.getString(MenuStrings.complex_item_selection_type_required)
        val nextLowercase = exactTextContext.lowercase(Locale.getDefault())
        val exactDeals = "$format $nextLowercase"
        selectionTypeText.setTextAndShow(exactDeals)
    }

}
