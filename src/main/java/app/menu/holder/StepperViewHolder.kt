/*
 * Binds one menu product row made of a checkbox, title, description, price, quantity stepper, two
 * dividers and a more-info link. A presenter drives it through the MenuProductView and
 * CaloriesView methods, and each method touches only its own few views. Anything it leaves alone
 * keeps its last state until the counterpart method is called. Click setters capture the item and
 * forward only that item to the given callback. Calorie calls go to the shared
 * InitialProductInfoViewHolder.
 */
package app.menu.holder

import app.menu.holder.TextViewUtils.setPriceMinus
import app.menu.holder.TextViewUtils.setPricePlus
import app.menu.holder.TextViewUtils.setTextAndShow
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.menu.holder.TextViewUtils.showPriceView
import app.menu.holder.TextViewUtils.setTextStyle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import app.menu.itemselector.CaloriesView
import app.menu.itemselector.MenuProductView
import app.res.IdRes
import app.res.MenuStrings
import app.res.applyMoreInfoStyle
import app.resource.ColorTokens
import app.ui.common.IconTextHelper
import app.ui.common.MenuIcon
import com.renvalio.menu.ui.widget.ComposeCheckbox
import menu.display.MenuItem2

/**
 * initialProductInfoViewHolder receives every calorie call, and iconographyFormatFactory is handed
 * to IconTextHelper by showMoreInfo.
 */
internal class StepperViewHolder(itemView: View,
                        private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
                        private val iconographyFormatFactory: ImageLoader)
    : BaseViewHolder(itemView), MenuProductView, CaloriesView {

    /**
     * Every view is looked up once when the holder is built, and all later calls reuse these
     * references.
     */
    private val singleSelectionCheckbox: ComposeCheckbox = itemView.findViewById(IdRes.singleSelection)
    private val itemText: TextView = itemView.findViewById(IdRes.item)
    private val descriptionText: TextView = itemView.findViewById(IdRes.description)
    private val priceText: TextView = itemView.findViewById(IdRes.price)
    /**
     * Only its alpha is ever changed, so a plain View type is enough.
     */
    private val plusIcon = itemView.findViewById<View>(IdRes.plusIcon)
    private val plusIconDisabled: ImageView = itemView.findViewById(IdRes.plusIconDisabled)
    private val divider: View = itemView.findViewById(IdRes.divider)
    private val errorDivider: View = itemView.findViewById(IdRes.errorDivider)
    private val quantityStepper: ConstraintLayout = itemView.findViewById(IdRes.quantityStepper)
    private val quantityValueText: TextView = itemView.findViewById(IdRes.quantityValueStepper)
    private val plusIconStepperContainer: FrameLayout = itemView.findViewById(IdRes.plusIconStepperContainer)
    private val plusIconStepper: ImageView = itemView.findViewById(IdRes.plusIconStepper)
    private val plusIconDisabledStepper: ImageView = itemView.findViewById(IdRes.plusIconDisabledStepper)
    private val minusIconStepperContainer: FrameLayout = itemView.findViewById(IdRes.minusIconStepper)
    private val moreInfoContainer: View = itemView.findViewById(IdRes.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(IdRes.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(IdRes.moreInfoIcon)
    private val container: ViewGroup = itemView.findViewById(IdRes.container)

    override fun showTitle(name: String) {
        itemText.text = name
        // The default content color is applied on every call, together with the text.
        itemText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    /**
     * Replaces any earlier row listener; the lambda captures this item, so a click reports it
     * rather than the clicked view.
     */
    override fun setClickListener(item: MenuItem2, clickListener: ((MenuItem2) -> Unit)) {
        itemView.setOnClickListener { view -> onItemClick(clickListener, item, view) }
    }

    /**
     * Only attaches the listener; whether the container is visible is set by showInfoIcon and
     * hideInfoIcon.
     */
    override fun showSelector(displayItemSelector: MenuItem2, clickListener: ((MenuItem2) -> Unit)) {
        moreInfoContainer.setOnClickListener { view -> onDisplayItemClick(clickListener, displayItemSelector, view) }
    }

    override fun hideSubtitle() {
        descriptionText.visibility = View.GONE
    }

    override fun showSubtitle(description: String) {
        descriptionText.text = description
        descriptionText.visibility = View.VISIBLE
    }

    /**
     * Sets visibility, text, weight and color together, so no earlier price styling survives.
     */
    override fun showRestricted() {
        with(priceText) {
            visibility = View.VISIBLE
            text = itemView.context.resources.getString(MenuStrings.item_offline_unavailable)
            setTextStyle(TextWeight.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun showPositiveAmount(price: String) {
        priceText.setPricePlus(price)
    }

    override fun showNegativeAmount(price: String) {
        priceText.setPriceMinus(price)
    }

    /**
     * The checkbox has three shown states: this one is unchecked and disabled, showUnselected is
     * unchecked and enabled, and showQuantityControl is checked and enabled.
     */
    override fun showSelected() {
        singleSelectionCheckbox.checked = false
        singleSelectionCheckbox.checkboxEnabled = false
        singleSelectionCheckbox.visibility = View.VISIBLE
    }

    /**
     * Sets weight and color together with showDecreaseIndicator, so switching between the two
     * leaves no stale style: bold and positive here, regular and primary there.
     */
    override fun showIncreaseIndicator() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.BOLD)
        priceText.setTextColorAttr(ColorTokens.jetColorSupportPositive)
    }

    override fun showUnselected() {
        singleSelectionCheckbox.checked = false
        singleSelectionCheckbox.checkboxEnabled = true
        singleSelectionCheckbox.visibility = View.VISIBLE
    }

    override fun showDecreaseIndicator() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.REGULAR)
        priceText.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    /**
     * Hides the checkbox, which stays hidden until showSelected, showUnselected or
     * showQuantityControl runs.
     */
    override fun showNoQuantity() {
        singleSelectionCheckbox.visibility = View.GONE
    }

    /**
     * Shows the enabled plus image in the stepper; showQuantityValue shows the same number with
     * the disabled image instead.
     */
    override fun showQuantity(quantity: Int) {
        setQuantity(quantity)
        plusIconStepper.visibility = View.VISIBLE
        plusIconDisabledStepper.visibility = View.GONE
    }

    /**
     * Toggles only plusIconDisabled; hideQuantity turns it off again.
     */
    override fun showPlusButton() {
        plusIconDisabled.visibility = View.VISIBLE
    }

    override fun hideQuantity() {
        plusIconDisabled.visibility = View.GONE
    }

    /**
     * Hides the stepper, which setQuantity makes visible again.
     */
    override fun hideDefault() {
        quantityStepper.visibility = View.GONE
    }

    override fun showQuantityControl() {
        singleSelectionCheckbox.checked = true
        singleSelectionCheckbox.checkboxEnabled = true
        singleSelectionCheckbox.visibility = View.VISIBLE
    }

    /**
     * Sets plusIcon to half transparency; showNormalState sets alpha to 0, which makes it
     * invisible but still laid out, since visibility is not changed.
     */
    override fun hideQuantityControl() {
        plusIcon.alpha = 0.5f
    }

    override fun showNormalState() {
        plusIcon.alpha = 0.0f
    }

    override fun showQuantityValue(quantity: Int) {
        setQuantity(quantity)
        plusIconStepper.visibility = View.GONE
        plusIconDisabledStepper.visibility = View.VISIBLE
    }

    override fun hidePriceDisplay() {
        priceText.visibility = View.GONE
    }

    override fun hideAvailable() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    /**
     * Exactly one divider is visible after either call: the error divider here, the normal divider
     * in hideAvailable.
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
     * IconTextHelper puts the name and an info icon into itemText inside container. onClickIcon
     * handles taps on the icon. The second lambda turns a tap elsewhere on the text into a click
     * on the whole row, so the listener from setClickListener fires.
     */
    override fun showMoreInfo(name: String, onClickIcon: (() -> Unit)) {
        IconTextHelper.setIconText(
            itemText, container, name,
            MenuIcon.InfoIcon(),
            iconographyFormatFactory,
            onClickIcon,
            {itemView.isPressed = true
                // isPressed is true while performClick runs and is then cleared, giving pressed
                // feedback only for the click's duration.
                itemView.performClick()
                itemView.isPressed = false
            })
        // This runs after setIconText so the helper's text receives the default color.
        itemText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    /**
     * The minus container reports this item through the delete callback, separately from the row
     * click.
     */
    override fun setDeleteClickListener(item: MenuItem2, deleteClickListener: ((MenuItem2) -> Unit)) {
        minusIconStepperContainer.setOnClickListener { view ->
            onDeleteClick(deleteClickListener, item, view)
        }
    }

    /**
     * All three helpers drop the view and pass only the captured item.
     */
    private fun onItemClick(clickListener: ((MenuItem2) -> Unit),
                            item: MenuItem2, view: View) = clickListener.invoke(item)

    private fun onDeleteClick(clickListener: ((MenuItem2) -> Unit),
                              item: MenuItem2, view: View) = clickListener.invoke(item)

    private fun onDisplayItemClick(clickListener: ((MenuItem2) -> Unit),
                                   item: MenuItem2, view: View) = clickListener.invoke(item)

    /**
     * Writes the count as text (for example 3 becomes "3") and shows the stepper and the plus
     * container; callers choose which plus image is visible.
     */
    private fun setQuantity(quantity: Int) {
        quantityValueText.setTextAndShow(quantity.toString())
        quantityStepper.visibility = View.VISIBLE
        plusIconStepperContainer.visibility = View.VISIBLE
    }
}
