/*
 * Implements the view interfaces for a modifier row. Each override flips a few visibilities or
 * texts, and the caller chooses which combination applies, so the row's final look depends on the
 * order of calls. bindItemState stores the selection label that showSelectionLabel later reads, so
 * it has to run first. Most show/hide pairs set both of their views explicitly. A few, such as
 * showStepperControls and hideStepper, touch only one view and rely on earlier calls for the rest.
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
import app.menu.itemselector.ModifierMultipleView
import app.res.IdRes
import app.res.MenuStrings
import app.res.applyMoreInfoStyle
import app.resource.ColorTokens
import app.ui.common.IconTextHelper
import app.ui.common.MenuIcon
import menu.display.MenuItem2

/**
 * Modifier row of a group that allows more than one choice: a plus icon while the modifier can be
 * added, and a stepper with its count once it is chosen. Calorie text is delegated to
 * initialProductInfoViewHolder.
 */
internal class ModifierMultipleViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: ImageLoader
) : BaseViewHolder(itemView), ModifierMultipleView, CaloriesView {

    /**
     * Views are looked up once, when the holder is built. Fields declared with an explicit
     * non-null type throw at construction if the layout lacks the id.
     */
    private val itemText: TextView = itemView.findViewById(IdRes.item)
    private val descriptionText: TextView = itemView.findViewById(IdRes.description)
    private val priceText: TextView = itemView.findViewById(IdRes.price)
    /**
     * plusIcon is the standalone add icon shown before the modifier is chosen; the stepper's own
     * plus is plusIconStepper.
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

    /**
     * Starts empty, so calling showSelectionLabel before any bindItemState hides the description.
     */
    private var selectionLabel: String = ""

    override fun bindItemState(data: MenuItem2, selectionLabel: String, clickListener: (MenuItem2) -> Unit) {
        this.selectionLabel = selectionLabel
        // The click handler is replaced on every bind, so a recycled holder always reports the
        // latest data.
        itemView.setOnClickListener { clickListener.invoke(data) }
    }

    override fun bindDeleteListener(data: MenuItem2, deleteClickListener: (MenuItem2) -> Unit) {
        // Only the stepper's minus container gets a listener in this class; none is set here on
        // the plus icons.
        minusIconStepperContainer.setOnClickListener { deleteClickListener.invoke(data) }
    }

    override fun setTitle(name: String) {
        itemText.text = name
        itemText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    override fun showSelectionLabel() {
        // An empty label hides the description instead of leaving a blank line.
        if (selectionLabel.isEmpty()) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.setTextAndShow(selectionLabel)
        }
    }

    /** The group is full: the plus icon shows disabled. */
    override fun showSelectedBadge() {
        plusIcon.visibility = View.GONE
        plusIconDisabled.visibility = View.VISIBLE
    }

    override fun hideSelectedBadge() {
        plusIconDisabled.visibility = View.GONE
        plusIcon.visibility = View.VISIBLE
    }

    /**
     * Swaps the add icon for the stepper: both plus variants hide, and the stepper shows with its
     * minus. The number itself is set by showCount or showPartialCount.
     */
    override fun showRemoveButton() {
        plusIcon.visibility = View.GONE
        plusIconDisabled.visibility = View.GONE
        quantityStepper.visibility = View.VISIBLE
        minusIconStepperContainer.visibility = View.VISIBLE
    }

    /**
     * Touches only plusIcon; the disabled icon and the stepper keep whatever state earlier calls
     * left.
     */
    override fun showStepperControls() {
        plusIcon.visibility = View.VISIBLE
    }

    override fun hideStepperControls() {
        plusIcon.visibility = View.GONE
    }

    override fun showCounter() {
        quantityValueText.visibility = View.VISIBLE
    }

    override fun hideCounter() {
        quantityValueText.visibility = View.GONE
    }

    /**
     * Hides the whole stepper, minus included, but leaves the standalone plus icons as they were.
     */
    override fun hideStepper() {
        quantityStepper.visibility = View.GONE
    }

    /** Chosen below its own maximum: the stepper's plus stays enabled. */
    override fun showPartialCount(quantity: Int) {
        // setQuantity also makes the stepper and its plus container visible, so a count shown here
        // undoes an earlier hideStepper.
        setQuantity(quantity)
        plusIconStepper.visibility = View.VISIBLE
        plusIconDisabledStepper.visibility = View.GONE
    }

    /** Chosen up to its maximum or the group's: the stepper's plus is disabled. */
    override fun showCount(quantity: Int) {
        setQuantity(quantity)
        plusIconStepper.visibility = View.GONE
        plusIconDisabledStepper.visibility = View.VISIBLE
    }

    override fun showUnavailable() {
        // Reuses the price view for the unavailable text. A later price call overwrites the text,
        // and incrementCount or decrementCount set the weight and colour again.
        with(priceText) {
            visibility = View.VISIBLE
            text = itemView.context.resources.getString(MenuStrings.item_offline_unavailable)
            setTextStyle(TextWeight.REGULAR)
            setTextColorAttr(android.R.attr.textColorPrimary)
        }
    }

    override fun hidePriceRow() {
        priceText.visibility = View.GONE
    }

    override fun setPositivePrice(price: String) {
        priceText.setPricePlus(price)
    }

    override fun setNegativePrice(price: String) {
        priceText.setPriceMinus(price)
    }

    /**
     * Styles only the price text: it is shown, bold and in the positive colour. The stepper's
     * number does not change here.
     */
    override fun incrementCount() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.BOLD)
        priceText.setTextColorAttr(ColorTokens.jetColorSupportPositive)
    }

    /**
     * Puts the price back to regular weight and the primary text colour, the same look
     * showUnavailable uses.
     */
    override fun decrementCount() {
        priceText.showPriceView()
        priceText.setTextStyle(TextWeight.REGULAR)
        priceText.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun showCheckmark() {
        // This pair always sets both dividers, so exactly one of them is visible.
        errorDivider.visibility = View.VISIBLE
        divider.visibility = View.GONE
    }

    override fun hideCheckmark() {
        errorDivider.visibility = View.GONE
        divider.visibility = View.VISIBLE
    }

    override fun showMoreInfo(text: String, listener: () -> Unit) {
        // IconTextHelper gets two callbacks: listener for the info icon, and one that sets the
        // pressed state around performClick. Tapping the text therefore runs the row's click
        // listener from bindItemState.
        IconTextHelper.setIconText(
            itemText, container, text,
            MenuIcon.InfoIcon(),
            iconographyFormatFactory,
            listener,
            {
                itemView.isPressed = true
                itemView.performClick()
                itemView.isPressed = false
            })
        // The title colour is set again after the helper has updated itemText, the same colour
        // setTitle uses.
        itemText.setTextColorAttr(ColorTokens.jetColorContentDefault)
    }

    override fun showSelector(displayItemSelector: MenuItem2, clickListener: (MenuItem2) -> Unit) {
        // Here the selector opens from the more-info container, not from the row.
        moreInfoContainer.setOnClickListener { clickListener.invoke(displayItemSelector) }
    }

    override fun hideInfoIcon() {
        moreInfoContainer.visibility = View.GONE
    }

    override fun showInfoIcon() {
        // Shows the container with its text styled by applyMoreInfoStyle but keeps its icon
        // hidden. hideInfoIcon hides the whole container.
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

    override fun showCaloriesText(info: String) {
        initialProductInfoViewHolder.showCaloriesText(info)
    }

    private fun setQuantity(quantity: Int) {
        // setTextAndShow both sets and reveals the number, so it undoes an earlier hideCounter.
        quantityValueText.setTextAndShow(quantity.toString())
        quantityStepper.visibility = View.VISIBLE
        plusIconStepperContainer.visibility = View.VISIBLE
    }
}
