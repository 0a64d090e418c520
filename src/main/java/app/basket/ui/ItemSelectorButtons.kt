/*
 * Builds the bottom call-to-action bar of an item selector from one inflated layout and implements
 * ItemSelectorView commands that switch it between add, update, OK, free-item and loading looks.
 * The constructor's lambdas are bound once in init to the main button, a click interceptor, the
 * decline and remove buttons and three quantity widgets, so the bar keeps no item state of its
 * own. Most look changes go through shared private helpers for the progress overlay, enabled state
 * and update label. They then set visibilities and the button's accessibility description
 * directly.
 */
package app.basket.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.menu.itemselector.ItemSelectorView
import app.res.Dimens
import app.res.IdRes
import app.res.LayoutRes
import app.res.MenuStrings
import com.renvalio.menu.ui.isLandscapeOrientation
import com.renvalio.menu.ui.widget.ComposeQuantityModifier
import com.renvalio.menu.ui.widget.DotProgress
import com.renvalio.menu.ui.widget.composable.ComposeQuantityStepper
import design.DesignDimens
import views.hide
import views.show

/**
 * The required listener parameters mean this view cannot be created by XML inflation and must be
 * built in code. The annotation silences the lint check that asks for the standard view
 * constructors.
 */
@SuppressLint("ViewConstructor")
class ItemSelectorButtons(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    clickListener: () -> Unit,
    itemRemovedListener: () -> Unit,
    declineFreeItemAction: () -> Unit,
    onCounterChange: (Int) -> Unit,
) : FrameLayout(context, attrs, defStyleAttr), ItemSelectorView {

    private val container: ConstraintLayout
    private val removeFromOrderBottomButton: Button
    private val buttonBackground: Button
    /**
     * Shown only while controls are disabled, and its click calls the same clickListener as the
     * main button, so a tap on the disabled bar still reaches the caller.
     */
    private val disabledStateClickInterceptor: View
    private val addToOrderTextView: TextView
    private val okTextView: TextView
    private val priceTotalTextView: TextView
    private val progressDots: DotProgress
    private val progressBackground: View
    private val addToOrderFreeItem: TextView
    private val declineFreeItem: Button
    private val quantityModifier: ComposeQuantityModifier
    private val quantityStepper: ComposeQuantityStepper
    private val quantityStepperStacked: ComposeQuantityStepper

    init {
        // With attachToRoot true, inflate returns this FrameLayout itself, so the lookups below
        // search its newly inflated children.
        val view = LayoutInflater.from(context).inflate(LayoutRes.layout_item_selector_buttons, this, true)

        container = view.findViewById(IdRes.itemButtonConstraintLayout)
        removeFromOrderBottomButton = view.findViewById(IdRes.removeFromOrderBottomButton)
        buttonBackground = view.findViewById(IdRes.buttonBackground)
        disabledStateClickInterceptor = view.findViewById(IdRes.disabledStateClickInterceptor)
        addToOrderTextView = view.findViewById(IdRes.addToOrderTextView)
        okTextView = view.findViewById(IdRes.okTextView)
        priceTotalTextView = view.findViewById(IdRes.priceTotalTextView)
        progressDots = view.findViewById(IdRes.progressDots)
        progressBackground = view.findViewById(IdRes.progressBackground)
        addToOrderFreeItem = view.findViewById(IdRes.addToOrderFreeItem)
        declineFreeItem = view.findViewById(IdRes.declineFreeItem)
        quantityModifier = view.findViewById(IdRes.quantityModifier)
        quantityStepper = view.findViewById(IdRes.quantityStepper)
        quantityStepperStacked = view.findViewById(IdRes.quantityStepperStacked)

        buttonBackground.setOnClickListener { view -> invokeClickListener(clickListener, view) }

        disabledStateClickInterceptor.setOnClickListener { view -> invokeInterceptorClick(clickListener, view) }

        declineFreeItem.setOnClickListener { view -> invokeDeclineFreeItem(declineFreeItemAction, view) }
        // All three quantity widgets report to the one onCounterChange, and both steppers share
        // the remove listener with the bottom remove button, so the caller cannot tell which
        // widget fired.
        quantityModifier.onCounterChange = onCounterChange
        quantityStepper.onCounterChange = onCounterChange
        quantityStepper.onRemoved = itemRemovedListener
        quantityStepperStacked.onCounterChange = onCounterChange
        quantityStepperStacked.onRemoved = itemRemovedListener

        // The bottom-sheet elevation is set on the inner container, not on this frame.
        val elevation = context.resources.getDimension(DesignDimens.elevation_bottom_sheet)
        container.elevation = elevation

        removeFromOrderBottomButton.setOnClickListener { view -> invokeItemRemoved(itemRemovedListener, view) }
    }

    override fun isLandscape(): Boolean {
        return isLandscapeOrientation(resources.configuration.orientation)
    }

    /**
     * Shows the update label and the remove button like showUpdateBasket, but with controls
     * disabled, so the main button is inert and taps go to the interceptor until an enabling
     * method runs.
     */
    override fun showUpdatingBasket() {
        hideProgress()
        disableControls()
        showUpdateState()
    }

    /**
     * Only toggles the progress overlay; enabled state and labels stay as they were, and
     * hideLoading likewise leaves controls untouched.
     */
    fun showLoading() {
        showProgress()
    }

    fun hideLoading() {
        hideProgress()
    }

    /**
     * Hides the bottom remove button because the stepper has its own remove action. The stacked
     * stepper and quantity modifier keep their visibility, so the caller picks one widget.
     */
    override fun showStepper(counter: Int, removeAvailable: Boolean) {
        removeFromOrderBottomButton.visibility = View.GONE
        quantityStepper.visibility = View.VISIBLE
        quantityStepper.counter = counter
        quantityStepper.removeAvailable = removeAvailable
    }

    override fun showStackedStepper(counter: Int, removeAvailable: Boolean) {
        removeFromOrderBottomButton.visibility = View.GONE
        quantityStepperStacked.visibility = View.VISIBLE
        quantityStepperStacked.counter = counter
        quantityStepperStacked.removeAvailable = removeAvailable
    }

    /**
     * Unlike the steppers, leaves the remove button's visibility as it was.
     */
    override fun showQuantityModifier(initialValue: Int) {
        quantityModifier.visibility = View.VISIBLE
        quantityModifier.counter = initialValue
    }

    override fun showAddFreeItem() {
        addToOrderFreeItem.show()
    }

    /**
     * Same look as showAddToOrderButton except that controls are enabled here. Neither resets the
     * label text, so a label from showUpdateState stays until setAddToOrderText runs.
     */
    override fun showAddItem() {
        hideProgress()
        enableControls()
        okTextView.visibility = View.GONE
        priceTotalTextView.visibility = View.VISIBLE
        addToOrderTextView.visibility = View.VISIBLE
        removeFromOrderBottomButton.visibility = View.GONE
        buttonBackground.contentDescription = resources.getString(MenuStrings.itemselector_button_add_content_description)
    }

    override fun showAddToOrderButton() {
        hideProgress()
        disableControls()
        okTextView.visibility = View.GONE
        priceTotalTextView.visibility = View.VISIBLE
        addToOrderTextView.visibility = View.VISIBLE
        removeFromOrderBottomButton.visibility = View.GONE
        buttonBackground.contentDescription = resources.getString(MenuStrings.itemselector_button_add_content_description)
    }

    /**
     * Unlike showAddItem, shows okTextView together with the price and add labels, and does not
     * touch progress or enabled state.
     */
    override fun showAddToOrderControls() {
        addToOrderFreeItem.hide()
        addToOrderTextView.show()
        priceTotalTextView.show()
        okTextView.show()
    }

    override fun setAddToOrderText() {
        addToOrderTextView.text = context.getString(MenuStrings.menu_add_item)
    }

    override fun showUpdateBasket() {
        hideProgress()
        enableControls()
        showUpdateState()
    }

    /**
     * The only enabled look with the remove button shown and the price hidden.
     */
    override fun showOkState() {
        hideProgress()
        enableControls()
        priceTotalTextView.visibility = View.GONE
        addToOrderTextView.visibility = View.GONE
        okTextView.visibility = View.VISIBLE
        removeFromOrderBottomButton.visibility = View.VISIBLE
        buttonBackground.contentDescription = resources.getString(MenuStrings.itemselector_button_ok_content_description)
    }

    override fun showDeclineFreeItem() {
        declineFreeItem.show()
    }

    override fun hideDeclineFreeItem() {
        declineFreeItem.hide()
    }

    /**
     * Assigning layoutParams back, not just changing lp.height, makes the view request a new
     * layout, so the new height takes effect.
     */
    override fun resizeCtaButton() {
        buttonBackground.apply {
            val lp = layoutParams
            lp.height = this@ItemSelectorButtons.context.resources.getDimensionPixelOffset(Dimens.items_with_stepper_cta_button_height)
            layoutParams = lp
        }
    }

    private fun hideProgress() {
        progressDots.visibility = View.GONE
        progressBackground.visibility = View.GONE
    }

    private fun showProgress() {
        progressDots.visibility = View.VISIBLE
        progressBackground.visibility = View.VISIBLE
    }

    /**
     * Shared by both update methods. Callers set progress and enabled state first; this only sets
     * the label, visibilities and the update content description.
     */
    private fun showUpdateState() {
        addToOrderTextView.text = context.getString(MenuStrings.update_basket)
        priceTotalTextView.visibility = View.VISIBLE
        addToOrderTextView.visibility = View.VISIBLE
        okTextView.visibility = View.GONE
        removeFromOrderBottomButton.visibility = View.VISIBLE
        buttonBackground.contentDescription = resources.getString(MenuStrings.itemselector_button_update_content_description)
    }

    /**
     * Leaves the decline button, the remove button and the quantity widgets enabled. The
     * interceptor's visibility is what routes taps to clickListener while disabled.
     */
    private fun disableControls() {
        buttonBackground.isEnabled = false
        disabledStateClickInterceptor.visibility = View.VISIBLE
        priceTotalTextView.isEnabled = false
        addToOrderTextView.isEnabled = false
        okTextView.isEnabled = false
        addToOrderFreeItem.isEnabled = false
    }

    private fun enableControls() {
        buttonBackground.isEnabled = true
        disabledStateClickInterceptor.visibility = View.GONE
        priceTotalTextView.isEnabled = true
        addToOrderTextView.isEnabled = true
        okTextView.isEnabled = true
        addToOrderFreeItem.isEnabled = true
    }

    /**
     * The view argument is unused; each of these four helpers only calls its lambda.
     */
    private fun invokeClickListener(clickListener: () -> Unit, view: View) {
        clickListener()
    }

    private fun invokeInterceptorClick(clickListener: () -> Unit, view: View) {
        clickListener()
    }

    private fun invokeDeclineFreeItem(declineFreeItemAction: () -> Unit, view: View) {
        declineFreeItemAction()
    }

    private fun invokeItemRemoved(itemRemovedListener: () -> Unit, view: View) {
        itemRemovedListener()
    }

    /**
     * Only sets the text; whether the price shows is decided by the look methods.
     */
    override fun setPrice(formattedPrice: String) {
        priceTotalTextView.text = formattedPrice
    }
}
