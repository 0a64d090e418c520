/*
 * Binds one selectable product-variation row made of a radio button, name, price, pre-discount
 * price, offer message, dividers and a more-info link. The presenter drives it through
 * ProductDetailView and CaloriesView, and each method shows, hides or styles a few views, which
 * keep their state until the matching call. Click setters forward the captured item. Calorie calls
 * go to the shared InitialProductInfoViewHolder.
 */
package app.menu.holder

import app.menu.holder.TextViewUtils.setTextAndShow
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.setTextStyle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.image.ImageLoader
import app.menu.itemselector.CaloriesView
import app.menu.itemselector.ProductDetailView
import app.res.IdRes
import app.res.MenuStrings
import app.res.applyMoreInfoStyle
import app.resource.ColorTokens
import app.ui.common.IconTextHelper
import app.ui.common.MenuIcon
import app.view.PriceFormatter
import app.view.ViewVisibility
import menu.display.MenuItem2

/**
 * The info-icon helper receives iconographyFormatFactory, and calorie calls go to
 * initialProductInfoViewHolder.
 */
internal class VariationViewHolder(itemView: View,
                          private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
                          private val iconographyFormatFactory: ImageLoader)
    : BaseViewHolder(itemView),
        ProductDetailView, CaloriesView {
    private val variationText: TextView = itemView.findViewById(IdRes.variation)
    private val priceText: TextView = itemView.findViewById(IdRes.price)
    private val selectedRadio: RadioButton = itemView.findViewById(IdRes.selected)
    private val divider: View = itemView.findViewById(IdRes.divider)
    private val errorDivider: View = itemView.findViewById(IdRes.errorDivider)
    private val offerMessage: TextView = itemView.findViewById(IdRes.itemSelectorVariationOfferMessage)

    private val moreInfoContainer: View = itemView.findViewById(IdRes.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(IdRes.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(IdRes.moreInfoIcon)
    private val priceBeforeDiscount: TextView = itemView.findViewById(IdRes.itemSelectorVariationPriceBeforeDiscount)
    /**
     * Only its contentDescription is set, by setQuantityText, giving screen readers a label
     * without visible text.
     */
    private val priceDescription: View = itemView.findViewById(IdRes.itemSelectorVariationPriceDescription)
    private val container: ViewGroup = itemView.findViewById(IdRes.container)

    /**
     * Attaches the listener only; showInfoIcon and hideInfoIcon control visibility.
     */
    override fun showSelector(displayItemSelector: MenuItem2, clickListener: ((MenuItem2) -> Unit)) {
        moreInfoContainer.setOnClickListener { view -> onDisplayItemClick(clickListener, displayItemSelector, view) }
    }

    override fun showTitle(name: String) {
        variationText.text = name
        variationText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    override fun setQuantityText(description: String) {
        priceDescription.contentDescription = description
    }

    /**
     * PriceFormatter.format fills priceBeforeDiscount with the price, and its result is passed to
     * ViewVisibility.show; hideDiscount hides it again.
     */
    override fun setDiscountText(price: String) {
        ViewVisibility.show(PriceFormatter.format(priceBeforeDiscount, price))
    }

    /**
     * Overwrites text, weight and color so no prior price styling remains.
     */
    override fun showRestricted() {
        with(priceText) {
            visibility = View.VISIBLE
            text = itemView.context.resources.getString(MenuStrings.item_offline_unavailable)
            setTextStyle(TextWeight.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun setClickListener(item: MenuItem2, clickListener: ((MenuItem2) -> Unit)) {
        itemView.setOnClickListener { view -> onItemClick(clickListener, item, view) }
    }

    /**
     * setPrice shows the price again after hidePriceLabel has hidden it.
     */
    override fun setPrice(price: String) {
        priceText.setTextAndShow(price)
    }

    /**
     * Checks the radio button; showBadge unchecks it.
     */
    override fun hideBadge() {
        selectedRadio.isChecked = true
    }

    override fun showBadge() {
        selectedRadio.isChecked = false
    }

    override fun hidePriceLabel() {
        priceText.visibility = View.GONE
    }

    /**
     * Both price views turn bold here and regular in hideLoading, so they always share one weight.
     */
    override fun showLoading() {
        priceBeforeDiscount.setTextStyle(TextWeight.BOLD)
        priceText.setTextStyle(TextWeight.BOLD)
    }

    override fun hideLoading() {
        priceBeforeDiscount.setTextStyle(TextWeight.REGULAR)
        priceText.setTextStyle(TextWeight.REGULAR)
    }

    override fun hideAvailable() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    /**
     * Shows the error divider in place of the normal one; hideAvailable reverses this.
     */
    override fun showAvailable() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun hideInfoIcon() {
        moreInfoContainer.visibility = View.GONE
    }

    /**
     * Shows the styled more-info text but hides its icon image.
     */
    override fun showInfoIcon() {
        with(moreInfoContainer) {
            visibility = View.VISIBLE
            with(moreInfoText) {
                visibility = View.VISIBLE
                applyMoreInfoStyle()
            }
            moreInfoIcon.visibility = View.GONE
        }
    }

    override fun hideCaloriesText() {
        initialProductInfoViewHolder.hideCaloriesText()
    }

    override fun showCaloriesText(initialProductInfo: String) {
        initialProductInfoViewHolder.showCaloriesText(initialProductInfo)
    }

    /**
     * Tapping the info icon runs onClickIcon; tapping the rest of the text performs a row click
     * with brief pressed feedback, which reaches the setClickListener callback.
     */
    override fun showMoreInfo(name: String, onClickIcon: (() -> Unit)) {
        IconTextHelper.setIconText(variationText, container, name, MenuIcon.InfoIcon(),
                iconographyFormatFactory,
                onClickIcon, {
            itemView.isPressed = true
            itemView.performClick()
            itemView.isPressed = false
        })
        // This runs after setIconText so the helper's text gets the default color.
        variationText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    private fun onItemClick(clickListener: ((MenuItem2) -> Unit),
                            item: MenuItem2, view: View) = clickListener.invoke(item)

    private fun onDisplayItemClick(clickListener: ((MenuItem2) -> Unit),
                                   item: MenuItem2, view: View) = clickListener.invoke(item)

    /**
     * Sets the offer text before making it visible; hideInfo hides it without clearing the text.
     */
    override fun setInfoText(text: String) {
        offerMessage.text = text
        ViewVisibility.show(offerMessage)
    }

    override fun hideInfo() {
        ViewVisibility.hide(offerMessage)
    }

    override fun hideDiscount() {
        ViewVisibility.hide(priceBeforeDiscount)
    }
}
