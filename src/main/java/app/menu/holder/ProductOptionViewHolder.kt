/*
 * Binds one selectable modifier option row: its title, an optional more-info link or inline info
 * icon, a price delta, a radio selection state and divider styling. It implements
 * ModifierSingleView and CaloriesView together, and it forwards every calories call to the
 * supplied InitialProductInfoViewHolder. Row clicks come in through bindClickListener, and
 * more-info clicks come in through showSelector. The inline icon from showMoreInfo reuses the row
 * listener by simulating a tap. Views are resolved once at construction, and because holders are
 * recycled, each visual state set here stays until another call changes it.
 */
package app.menu.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.image.ImageLoader
import menu.display.MenuItem2
import app.menu.holder.TextViewUtils.setPriceMinus
import app.menu.holder.TextViewUtils.setPricePlus
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.setTextStyle
import app.menu.holder.TextViewUtils.showPriceView
import app.menu.itemselector.CaloriesView
import app.menu.itemselector.ModifierSingleView
import app.res.IdRes
import app.res.setAccessibilityHeading
import app.resource.ColorTokens
import app.ui.common.MenuIcon
import app.ui.common.setIconText

/**
 * iconographyFormatFactory is the ImageLoader handed to setIconText when showMoreInfo draws the
 * info icon.
 */
internal class ProductOptionViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: ImageLoader
) : BaseViewHolder(itemView), ModifierSingleView, CaloriesView {

    private val modifierText: TextView = itemView.findViewById(IdRes.modifier)
    private val priceText: TextView = itemView.findViewById(IdRes.price)
    private val selectedRadio: RadioButton = itemView.findViewById(IdRes.selected)
    private val divider: View = itemView.findViewById(IdRes.divider)
    private val errorDivider: View = itemView.findViewById(IdRes.errorDivider)
    private val moreInfoContainer: View = itemView.findViewById(IdRes.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(IdRes.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(IdRes.moreInfoIcon)
    private val modifierContainer = itemView.findViewById<ViewGroup>(IdRes.modifierContainer)

    /**
     * Shows the price in bold with the subdued color; decrementCount differs only by using the
     * regular weight.
     */
    override fun incrementCount() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.BOLD)
        priceText.setTextColorAttr(app.resource.ColorTokens.jetColorContentSubdued)
    }

    override fun decrementCount() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.REGULAR)
        priceText.setTextColorAttr(app.resource.ColorTokens.jetColorContentSubdued)
    }

    override fun showPositiveCount() {
        selectedRadio.isChecked = true
    }

    override fun showZeroCount() {
        selectedRadio.isChecked = false
    }

    /**
     * The row click passes the bound item back, and the tap simulated in showMoreInfo goes through
     * this same listener.
     */
    override fun bindClickListener(item: MenuItem2, clickListener: (MenuItem2) -> Unit) {
        itemView.setOnClickListener { clickListener.invoke(item) }
    }

    /**
     * Touches no checkmark view: it only shows divider and hides errorDivider, and showCheckmark
     * does the reverse.
     */
    override fun hideCheckmark() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun showCheckmark() {
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun hidePriceRow() {
        priceText.visibility = View.GONE
    }

    /**
     * Resets the title color to the default content token, so a recycled row loses any earlier
     * color.
     */
    override fun setTitle(name: String) {
        modifierText.text = name
        modifierText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    /**
     * Only wires the more-info container's click, while showInfoIcon and hideInfoIcon decide
     * whether the container is visible.
     */
    override fun showSelector(displayItemSelector: MenuItem2, clickListener: (MenuItem2) -> Unit) {
        moreInfoContainer.setOnClickListener { clickListener.invoke(displayItemSelector) }
    }

    /**
     * Shows the text-link form of more info with its icon hidden, and marks the text as an
     * accessibility heading.
     */
    override fun showInfoIcon() {
        moreInfoContainer.visibility = View.VISIBLE
        moreInfoText.visibility = View.VISIBLE
        setAccessibilityHeading(moreInfoText)
        moreInfoIcon.visibility = View.GONE
    }

    override fun hideInfoIcon() {
        moreInfoContainer.visibility = View.GONE
    }

    override fun setPositivePrice(price: String) {
        priceText.setPricePlus(price)
    }

    override fun setNegativePrice(price: String) {
        priceText.setPriceMinus(price)
    }

    override fun showCaloriesText(initialProductInfo: String) {
        initialProductInfoViewHolder.showCaloriesText(initialProductInfo)
    }

    override fun hideCaloriesText() {
        initialProductInfoViewHolder.hideCaloriesText()
    }

    /**
     * Replaces any price delta with the unavailable string in regular weight and primary color. A
     * later setPositivePrice or setNegativePrice call overwrites the text but not that style.
     */
    override fun showUnavailable() {
        priceText.visibility = View.VISIBLE
        priceText.text = itemView.context.getString(app.res.MenuStrings.item_offline_unavailable)
        priceText.setTextStyle(TextWeight.REGULAR)
        priceText.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    /**
     * setIconText gets two callbacks: onClickIcon for the icon itself, and the trailing one for
     * the rest of the text.
     */
    override fun showMoreInfo(name: String, onClickIcon: () -> Unit) {
        modifierText.setIconText(
            modifierContainer,
            name,
            MenuIcon.InfoIcon(),
            iconographyFormatFactory,
            onClickIcon
        ) {
            // Simulate a tap on the whole row
            itemView.isPressed = true
            // Pressing the row around performClick gives pressed-state feedback and runs the
            // listener from bindClickListener, if one was set.
            itemView.performClick()
            itemView.isPressed = false
        }
        modifierText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }
}
