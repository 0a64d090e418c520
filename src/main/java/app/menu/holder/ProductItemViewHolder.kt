/*
 * Binds one product option with a radio button in a compact menu list, serving as both the product
 * view and the calories view. Callers toggle the title, subtitle, price, dividers, selection and a
 * more-info row, while calorie text is passed on to the injected InitialProductInfoViewHolder. Row
 * taps reach the listener from setClickListener, and the titled info icon from showMoreInfo sends
 * taps on its text to that same row click.
 */
package app.menu.holder

import app.menu.holder.TextViewUtils.setPriceMinus
import app.menu.holder.TextViewUtils.setPricePlus
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.showPriceView
import app.menu.holder.TextViewUtils.setTextStyle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.menu.itemselector.CaloriesView
import app.menu.itemselector.CompactMenuProductView
import app.res.IdRes
import app.res.MenuStrings
import app.res.makeFocusableForAccessibility
import app.resource.ColorTokens
import app.ui.common.MenuIcon
import app.ui.common.setIconText
import app.image.ImageLoader
import menu.display.MenuItem2 as MenuDisplayItem

internal class ProductItemViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: ImageLoader
) :
    BaseViewHolder(itemView), CompactMenuProductView, CaloriesView {

    private val nameTextView: TextView = itemView.findViewById(IdRes.variation)
    private val descriptionTextView: TextView = itemView.findViewById(IdRes.description)
    private val priceTextView: TextView = itemView.findViewById(IdRes.price)
    private val selectedRadioButton: RadioButton = itemView.findViewById(IdRes.selected)
    private val dividerView: View = itemView.findViewById(IdRes.divider)
    private val errorDividerView: View = itemView.findViewById(IdRes.errorDivider)
    private val moreInfoContainerView: View = itemView.findViewById(IdRes.moreInfoContainer)
    private val moreInfoTextView: TextView = itemView.findViewById(IdRes.moreInfo)
    private val moreInfoIconView: ImageView = itemView.findViewById(IdRes.moreInfoIcon)
    private val containerView: ViewGroup = itemView.findViewById(IdRes.container)

    /**
     * Reuses the price view for the unavailable message, in regular weight and the theme's primary
     * text colour; the later price calls set their own weight.
     */
    override fun showRestricted() {
        priceTextView.visibility = View.VISIBLE
        priceTextView.text = itemView.context.resources.getString(MenuStrings.item_offline_unavailable)
        priceTextView.setTextStyle(TextWeight.REGULAR)
        priceTextView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun showSubtitle(description: String) {
        descriptionTextView.text = description
        descriptionTextView.visibility = View.VISIBLE
    }

    override fun hideSubtitle() {
        descriptionTextView.visibility = View.GONE
    }

    override fun showTitle(name: String) {
        nameTextView.text = name
        nameTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    /**
     * Taps on the more-info row report the given item; the row is visible only after showInfoIcon.
     */
    override fun showSelector(displayItemSelector: MenuDisplayItem, clickListener: (MenuDisplayItem) -> Unit) {
        moreInfoContainerView.setOnClickListener { clickListener(displayItemSelector) }
    }

    /**
     * Shows the more-info text, made focusable for accessibility, while its icon stays hidden.
     */
    override fun showInfoIcon() {
        moreInfoContainerView.visibility = View.VISIBLE
        moreInfoTextView.visibility = View.VISIBLE
        moreInfoTextView.makeFocusableForAccessibility()
        moreInfoIconView.visibility = View.GONE
    }

    override fun hideInfoIcon() {
        moreInfoContainerView.visibility = View.GONE
    }

    /**
     * Swaps the normal divider for the error divider; hideAvailable swaps them back, so exactly
     * one of the two shows after either call.
     */
    override fun showAvailable() {
        errorDividerView.visibility = View.VISIBLE
        dividerView.visibility = View.GONE
    }

    override fun hideAvailable() {
        errorDividerView.visibility = View.GONE
        dividerView.visibility = View.VISIBLE
    }

    override fun showMoreInfo(name: String, onClickIcon: () -> Unit) {
        // Tapping the title text acts like tapping the whole item.
        nameTextView.setIconText(containerView, name, MenuIcon.InfoIcon(), iconographyFormatFactory, onClickIcon) {
            // Pressed is set around performClick, so the row shows press feedback and runs the
            // listener from setClickListener as if it had been tapped.
            itemView.isPressed = true
            itemView.performClick()
            itemView.isPressed = false
        }
        nameTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    override fun setClickListener(item: MenuDisplayItem, clickListener: (MenuDisplayItem) -> Unit) {
        itemView.setOnClickListener { clickListener(item) }
    }

    /**
     * Calorie text is handled by the delegate, not drawn by this holder.
     */
    override fun showCaloriesText(initialProductInfo: String) {
        initialProductInfoViewHolder.showCaloriesText(initialProductInfo)
    }

    override fun hideCaloriesText() {
        initialProductInfoViewHolder.hideCaloriesText()
    }

    /**
     * Both indicators show the price view and differ only in weight: bold for increase, regular
     * for decrease.
     */
    override fun showIncreaseIndicator() {
        priceTextView.showPriceView()
        priceTextView.setTextStyle(TextWeight.BOLD)
    }

    override fun showDecreaseIndicator() {
        priceTextView.showPriceView()
        priceTextView.setTextStyle(TextWeight.REGULAR)
    }

    override fun showBadge() {
        // The radio button mirrors the selection state that callers set through showBadge and
        // hideBadge.
        selectedRadioButton.isChecked = true
    }

    override fun hideBadge() {
        selectedRadioButton.isChecked = false
    }

    /**
     * The signed price formatting lives in the TextViewUtils helpers.
     */
    override fun showNegativeAmount(price: String) {
        priceTextView.setPriceMinus(price)
    }

    override fun showPositiveAmount(price: String) {
        priceTextView.setPricePlus(price)
    }

    override fun hidePriceDisplay() {
        priceTextView.visibility = View.GONE
    }
}
