/*
 * Renders the header row of a modifier group, implementing ModifierHeaderView so presentation code
 * drives it through show, hide and set calls. Each call touches only its own views, so a caller
 * rebinding a recycled row must set or hide every part, or the previous state stays. Most badge
 * setters restyle the selection badge through updateSelectionTypeStyle, with an error or normal
 * background tint. showCheckmark and hideCheckmark switch the error look: error-coloured subtitle
 * and title, badge tint, and the error divider and icon in place of the normal divider.
 */
package app.menu.holder

import app.menu.holder.TextViewUtils.setPriceMinus
import app.menu.holder.TextViewUtils.setPricePlus
import app.menu.holder.TextViewUtils.setTextAndShow
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.showPriceView
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.menu.itemselector.ModifierHeaderView
import app.res.R
import app.resource.ColorTokens
import pieview.resolveThemeColor
import pieview.resolveThemeTextAppearance
import java.util.Locale

class ModifierHeaderViewHolder(itemView: View) : BaseViewHolder(itemView), ModifierHeaderView {
    private val surtitleView: TextView = itemView.findViewById(R.id.surtitle)
    private val headerView: TextView = itemView.findViewById(R.id.header)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val selectionTypeView: TextView = itemView.findViewById(R.id.selectionType)
    private val tickView: ImageView = itemView.findViewById(R.id.tick)
    private val errorIconView: ImageView = itemView.findViewById(R.id.error)
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val errorDividerView: View = itemView.findViewById(R.id.errorDivider)
    private val initialProductInfoView: TextView = itemView.findViewById(R.id.initialProductInfo)

    /**
     * Applies the appearance first and the text colour after, because
     * TextViewCompat.setTextAppearance overwrites the text colour when the appearance defines one.
     */
    private fun updateSelectionTypeStyle(hasError: Boolean) {
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveThemeTextAppearance(ColorTokens.jetTextCaptionStrong)
        )
        selectionTypeView.setTextColorAttr(ColorTokens.jetColorContentInverse)

        // The error state uses the support-error token. Otherwise it uses the inverse container,
        // which pairs with the inverse content text colour set above.
        val backgroundColor = if (hasError) {
            selectionTypeView.context.resolveThemeColor(ColorTokens.jetColorSupportError)
        } else {
            selectionTypeView.context.resolveThemeColor(ColorTokens.jetColorContainerInverse)
        }

        selectionTypeView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    override fun showPriceRow() {
        priceView.showPriceView()
    }

    override fun hideSelectionControl() {
        tickView.isVisible = false
    }

    override fun setSelectionState(hasError: Boolean, count: Int) {
        updateSelectionTypeStyle(hasError)
        // With count 2 the badge reads "2 " followed by the required string, lower-cased in the
        // device's default locale.
        selectionTypeView.setTextAndShow("$count ${itemView.context.resources.getString(R.string.complex_item_selection_type_required).lowercase(Locale.getDefault())}")
    }

    /**
     * Shows the same tick view that hideSelectionControl hides.
     */
    override fun showInfoIcon() {
        tickView.isVisible = true
    }

    override fun hideSubtitle() {
        surtitleView.isGone = true
    }

    override fun setSelectionVisible(hasError: Boolean) {
        updateSelectionTypeStyle(hasError)
        // Shows the required string alone, without a count, in the same badge style.
        selectionTypeView.setTextAndShow(itemView.context.resources.getString(R.string.complex_item_selection_type_required))
    }

    override fun setSubtitle(surtitle: String) {
        surtitleView.setTextAndShow(surtitle)
    }

    override fun setTitle(name: String) {
        headerView.text = name
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        initialProductInfoView.setTextAndShow(initialProductInfo)
    }

    override fun setSelectionCount(hasError: Boolean, count: Int) {
        updateSelectionTypeStyle(hasError)
        // Unlike setSelectionState, this does not lower-case the string. Count 3 gives "3 "
        // followed by the more string as it is.
        selectionTypeView.setTextAndShow("$count ${itemView.context.resources.getString(R.string.complex_item_selection_type_more)}")
    }

    override fun showCheckmark() {
        surtitleView.setTextColorAttr(ColorTokens.jetColorSupportError)
        headerView.setTextColorAttr(ColorTokens.jetColorSupportError)
        // Sets the badge tint directly, leaving its text appearance and text colour as the last
        // badge setter left them.
        selectionTypeView.backgroundTintList =
            ColorStateList.valueOf(selectionTypeView.context.resolveThemeColor(ColorTokens.jetColorSupportError))

        // Swaps the normal divider for the error divider and shows the error icon. hideCheckmark
        // reverses all three.
        dividerView.isVisible = false
        errorDividerView.isVisible = true
        errorIconView.isVisible = true
    }

    override fun hideCheckmark() {
        // Restores the theme's primary text colour in place of the error colour that showCheckmark
        // set.
        surtitleView.setTextColorAttr(android.R.attr.textColorPrimary)
        headerView.setTextColorAttr(android.R.attr.textColorPrimary)
        selectionTypeView.backgroundTintList =
            ColorStateList.valueOf(selectionTypeView.context.resolveThemeColor(ColorTokens.jetColorContainerInverse))

        dividerView.isVisible = true
        errorDividerView.isGone = true
        errorIconView.isGone = true
    }

    /**
     * Hides the selection badge only. The title stays visible.
     */
    override fun hideHeader() {
        selectionTypeView.isGone = true
    }

    override fun hidePriceRow() {
        priceView.isGone = true
    }

    override fun setPositivePrice(price: String) {
        priceView.setPriceMinus(price)
    }

    override fun setNegativePrice(price: String) {
        priceView.setPricePlus(price)
    }

    override fun hideInitialProductInfo() {
        initialProductInfoView.isGone = true
    }

    /**
     * Applies the appearance but sets no text colour, so the badge text keeps whatever the
     * appearance or an earlier call gave it. This runs over the default container tint, and
     * showing is done by hand rather than through setTextAndShow.
     */
    override fun showSelectionHint() {
        TextViewCompat.setTextAppearance(
            selectionTypeView,
            selectionTypeView.context.resolveThemeTextAppearance(ColorTokens.jetTextCaptionStrong)
        )
        selectionTypeView.text =
            itemView.context.resources.getString(R.string.complex_item_selection_type_optional)

        selectionTypeView.backgroundTintList =
            ColorStateList.valueOf(selectionTypeView.context.resolveThemeColor(ColorTokens.jetColorContainerDefault))
        selectionTypeView.isVisible = true
    }
}
