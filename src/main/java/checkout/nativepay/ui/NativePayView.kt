/*
 * Drives the native-pay checkout screen through the checkout.presentation.nativepay.NativePayView
 * interface: whoever holds that interface calls its show/hide methods to fill the price rows,
 * switch the root MultiView between its content, progress and error containers, and enable or
 * disable the pay buttons. It also hands in click lambdas, which are bound to buttons here. Child
 * views come from ViewDelegate properties built over the root view. Construction sets up the
 * voucher section and registers a rule for the voucher field with formValidator, so
 * isPaymentMethodSelected depends on that field. Login outcomes reach the caller only if
 * showSuccessDialog and showCancelDialog stored their callbacks before onConfirmed or onDismissed
 * is called.
 */
package checkout.nativepay.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.basket4.BasketSummary
import app.design.R as DesignR
import app.errors.ErrorMessageMapper
import app.format.PriceFormatter
import app.image.ImageLoader
import app.intents.IntentUtils
import app.navigation.Navigator
import app.orderdetails.OrderDetailsDestination
import app.summary.BasketSummaryView
import app.text.SimpleTextWatcher
import app.util.ToastFactory
import app.validation.FieldValidator
import app.validation.FormValidator
import app.view.ViewDelegate
import account.destination.LoginDestination
import checkout.R
import checkout.presentation.nativepay.NativePayView.AdjustmentText
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.nativepay.view.widgets.ExpandableView
import com.renvalio.widgets.MultiView
import pieview.resolveThemeColor

/**
 * The root view must be the MultiView that holds every id bound below. iconographyFormatFactory is
 * used only to build the check icon in showTitle, and moneyFormatter only to bind the basket
 * summary.
 */
class NativePayView(
    private val view: View,
    private val activity: Activity,
    private val formValidator: FormValidator,
    private val iconographyFormatFactory: ImageLoader,
    private val moneyFormatter: PriceFormatter,
    private val navigator: Navigator,
    private val toaster: ToastFactory
) : checkout.presentation.nativepay.NativePayView {
    /**
     * The cast runs during construction, so a root of any other type throws ClassCastException
     * before init. setActiveView is how the screen switches between container_content,
     * container_progress and container_error.
     */
    private val multiView: MultiView = view as MultiView
    /**
     * Each view field below is a delegated property backed by a ViewDelegate for the root view and
     * the given id, so every read goes through that delegate.
     */
    private val loadingTextView: TextView by bindView(R.id.text_loading_message)
    private val googlePayImage: ImageView by bindView(R.id.google_pay_logo)
    private val payPalImage: ImageView by bindView(R.id.paypal_logo)
    private val cardInfoView: TextView by bindView(R.id.card_info_description)
    private val subtotalLabelView: TextView by bindView(R.id.label_order_subtotal)
    private val subtotalView: TextView by bindView(R.id.text_order_subtotal)
    private val deliveryFeeLabelView: TextView by bindView(R.id.label_order_delivery_fee)
    private val deliveryFeeView: TextView by bindView(R.id.text_order_delivery_fee)
    private val serviceChargeLabel: TextView by bindView(R.id.label_order_service_charge)
    private val serviceCharge: TextView by bindView(R.id.text_order_service_charge)
    private val restaurantDiscountLabelView: TextView by bindView(R.id.label_restaurant_discount)
    private val restaurantDiscountView: TextView by bindView(R.id.text_restaurant_discount)
    private val totalView: TextView by bindView(R.id.text_order_total)
    private val voucherLabel: TextView by bindView(R.id.label_order_voucher)
    private val voucherView: TextView by bindView(R.id.text_order_voucher)
    private val voucherFormContainer: View by bindView(R.id.form_container)
    private val voucherContainer: View by bindView(R.id.voucher_code_container)
    private val restaurantNameView: TextView by bindView(R.id.text_restaurant_name)
    private val restaurantAddressView: TextView by bindView(R.id.text_restaurant_address)
    private val orderEstimatedTimeView: TextView by bindView(R.id.text_order_estimated_time)
    private val errorImageView: View by bindView(R.id.icon_text_error_message)
    private val errorLabelView: TextView by bindView(R.id.label_error_message)
    /**
     * This uses the same id as buttonOtherPayment, so both fields resolve the same view:
     * visibility set through one and the click listener set through the other act on one button.
     */
    private val payByOtherPaymentButton: TextView by bindView(R.id.button_pay_by_other_payment)
    private val receiptExpandableView: ExpandableView by bindView(R.id.receipt_expandable)
    private val constraintContainer: ConstraintLayout by bindView(R.id.constraint_container)
    private val iHaveVoucherCodeView: ExpandableView by bindView(R.id.button_i_have_voucher_code)
    private val voucherButtonContainer: View by bindView(R.id.button_container)
    private val voucherCodeMessage: TextView by bindView(R.id.voucher_message)
    private val voucherFormEditText: EditText by bindView(R.id.voucher_code_edit_text)
    /**
     * This uses the same id as buttonAddVoucherCode, so the enabled state set here and the
     * listener set in showConfirmAction apply to the same button.
     */
    private val voucherFormButton: TextView by bindView(R.id.button_add_voucher_code)
    private val voucherErrorMessage: TextView by bindView(R.id.voucher_error_message)
    private val voucherProgressView: View by bindView(R.id.voucher_progress_bar)
    private val voucherExpandableView: View by bindView(R.id.voucher_expandable_custom_view_id)
    private val buttonPayPal: View by bindView(R.id.button_pay_with_paypal)
    private val buttonPlaceOrder: View by bindView(R.id.button_place_order)
    private val buttonChangeCard: View by bindView(R.id.button_change_card)
    private val buttonOtherPayment: View by bindView(R.id.button_pay_by_other_payment)
    private val buttonAddVoucherCode: View by bindView(R.id.button_add_voucher_code)
    private val loadingErrorButtonRetry: Button by bindView(R.id.error_pane_button_retry)
    private val adjustmentsRecyclerView: RecyclerView by bindView(R.id.adjustments_recycler_view)
    private val categoryOfferLabelTextView: TextView by bindView(R.id.label_order_category_offer)
    private val categoryOfferValueTextView: TextView by bindView(R.id.text_order_category_offer)

    /**
     * Both callbacks are lateinit, so calling onConfirmed or onDismissed before the matching
     * show…Dialog method has stored a lambda throws UninitializedPropertyAccessException.
     */
    private lateinit var onLoginSuccessCallback: () -> Unit
    private lateinit var onLoginCanceledCallback: () -> Unit

    /**
     * Init runs after the property initializers, so the delegates already exist here. The CHANGING
     * transition animates the container when children shown or hidden below change its layout.
     */
    init {
        constraintContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        setupExpandableVoucherSection()
        setupVoucherValidation()
    }

    /**
     * A null summary leaves the receipt body as it was. Otherwise a fresh BasketSummaryView
     * replaces the previous custom body on every call.
     */
    override fun showBasketTotal(basketSummary: BasketSummary?) {
        if (basketSummary != null) {
            val summaryView = BasketSummaryView(activity)
            summaryView.bind(basketSummary, moneyFormatter)
            receiptExpandableView.setCustomBody(summaryView)
        }
    }

    override fun showRestaurant(name: String?, address: String?) {
        restaurantNameView.text = name
        restaurantAddressView.text = address
    }

    override fun showTotal(total: String?) {
        subtotalView.text = total
        showView(subtotalLabelView)
        showView(subtotalView)
    }

    override fun showPercentDiscountText(basketDiscount: String) {
        showView(restaurantDiscountLabelView)
        restaurantDiscountView.text = basketDiscount
        showView(restaurantDiscountView)
    }

    override fun hideDiscount() {
        hideView(restaurantDiscountLabelView)
        hideView(restaurantDiscountView)
    }

    /**
     * The category offer row is shown before its text is set. Both happen in the same call, so no
     * frame shows it empty.
     */
    override fun showDiscountTotalText(formattedAmount: String) {
        showView(categoryOfferLabelTextView)
        showView(categoryOfferValueTextView)
        categoryOfferValueTextView.text = formattedAmount
    }

    override fun hideDiscountTotal() {
        hideView(categoryOfferLabelTextView)
        hideView(categoryOfferValueTextView)
    }

    /**
     * Only voucherDiscountAmount is displayed. The voucher row stays visible until hideFeeTotal
     * hides it.
     */
    override fun showDiscountRowText(voucherDiscountAmount: String, balanceOutstanding: String) {
        showView(voucherLabel)
        showView(voucherView)
        voucherView.text = voucherDiscountAmount
    }

    override fun hideFeeTotal() {
        hideView(voucherLabel)
        hideView(voucherView)
    }

    override fun hideDiscounts() {
        hideView(serviceChargeLabel)
        hideView(serviceCharge)
    }

    /**
     * The delivery ASAP and delivery later headers use the bike icon, and the collection headers
     * use the walking icon. The icon is recreated on every call.
     */
    override fun showPickupHeader() {
        orderEstimatedTimeView.text = activity.getString(R.string.native_pay_label_delivery_asap)
        applyBikeIcon()
    }

    /**
     * The time is inserted into the resource text with String.format.
     */
    override fun showDeliveryLabel(time: String?) {
        orderEstimatedTimeView.text = activity.getString(R.string.native_pay_label_delivery_later).format(time)
        applyBikeIcon()
    }

    override fun showPickupTime(time: String?) {
        orderEstimatedTimeView.text = activity.getString(R.string.native_pay_label_collection_later).format(time)
        applyWalkingIcon()
    }

    override fun hideDeliveryFee() = buttonPayPal.setVisibility(View.VISIBLE)

    override fun showDeliveryTime(time: Int) {
        // getString formats the integer into the header resource before it becomes the receipt's
        // title.
        receiptExpandableView.setTitleText(activity.getString(R.string.native_pay_label_header_order_details, time))
    }

    override fun hideDeliveryRow() {
        orderEstimatedTimeView.text = activity.getString(R.string.native_pay_label_collection_asap)
        applyWalkingIcon()
    }

    override fun showSubtotal(subtotal: String?) {
        totalView.text = subtotal
    }

    override fun showServiceFee(fee: String) {
        showView(serviceCharge)
        serviceCharge.text = fee
        showView(serviceChargeLabel)
        showView(serviceCharge)
    }

    /**
     * This re-enables both pay buttons that showEmptyOrder or showEmptyState disabled, and returns
     * from the progress or error container to the content.
     */
    override fun resetView() {
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        multiView.setActiveView(R.id.container_content)
    }

    override fun hidePrices() = hideView(buttonPayPal)

    override fun hideError() = showView(payPalImage)

    /**
     * This shows no dialog. It binds the click to the retry button of the error container. A later
     * call replaces the listener, because a view keeps only one.
     */
    override fun showActionDialog(click: () -> Unit) {
        loadingErrorButtonRetry.setOnClickListener {
            click()
        }
    }

    /**
     * The same lambda drives both place-order and PayPal, so the caller cannot tell from the
     * callback which button was pressed.
     */
    override fun showConfirmDialog(click: () -> Unit) {
        buttonPlaceOrder.setOnClickListener { click() }
        buttonPayPal.setOnClickListener { click() }
    }

    /**
     * This swaps the voucher button for its spinner and blocks both pay buttons until showTitle,
     * showFatalError, showErrorMessage or resetView enables them again.
     */
    override fun showEmptyOrder() {
        showVoucherProgress()
        buttonPlaceOrder.isEnabled = false
        buttonPayPal.isEnabled = false
    }

    override fun showGenericError() {
        multiView.setActiveView(R.id.container_error)
    }

    override fun showPermissionDialog(click: () -> Unit) {
        buttonOtherPayment.setOnClickListener { click() }
    }

    /**
     * This only stores the lambda. It runs later, when onConfirmed is called.
     */
    override fun showSuccessDialog(onLoginSuccess: () -> Unit) {
        onLoginSuccessCallback = onLoginSuccess
    }

    override fun showRetryDialog(click: () -> Unit) {
        buttonChangeCard.setOnClickListener { click() }
    }

    override fun showCancelDialog(onLoginCanceled: () -> Unit) {
        onLoginCanceledCallback = onLoginCanceled
    }

    override fun showTwoActionDialog(onExpanded: () -> Unit, onCollapsed: () -> Unit) {
        iHaveVoucherCodeView.setExpandableListener(ExpandableListener(onExpanded, onCollapsed))
    }

    override fun showConfirmAction(click: () -> Unit) {
        buttonAddVoucherCode.setOnClickListener { click() }
    }

    /**
     * Closing goes through the activity's back handling, so whatever that handling does on back
     * also happens here.
     */
    override fun dismiss() = activity.onBackPressed()

    /**
     * The activity finishes right after navigating, so going back from order details does not
     * return to this checkout.
     */
    override fun showOrderId(orderId: String) {
        navigator.navigate(activity, OrderDetailsDestination(orderId, true))
        activity.finish()
    }

    override fun onDismissed() = onLoginCanceledCallback()

    override fun onConfirmed() = onLoginSuccessCallback()

    override fun showFeeLabel(label: String) {
        showView(serviceChargeLabel)
        serviceChargeLabel.text = label
    }

    override fun hideProgress() {
        buttonPlaceOrder.isEnabled = true
    }

    override fun hideWaiting() = showView(buttonPlaceOrder)

    override fun showItemizedView() = showView(voucherContainer)

    override fun hideItemizedView() = hideView(voucherContainer)

    /**
     * The result comes from formValidator, with which init registered the voucher field rule.
     */
    override fun isPaymentMethodSelected() = formValidator.isValid()

    override fun disablePayButton() = hideView(payByOtherPaymentButton)

    override fun hideEmptyState() = showView(payByOtherPaymentButton)

    /**
     * AutoResolveHelper shows the Google Pay sheet when needed and delivers the PaymentData result
     * to the activity's onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE. That handler must
     * check this code.
     */
    override fun startGooglePay(paymentRequestTask: Task<PaymentData>) {
        AutoResolveHelper.resolveTask(paymentRequestTask, activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    override fun enablePayButton() {
        buttonPayPal.isEnabled = false
    }

    override fun hideAll() {
        buttonPayPal.isEnabled = true
    }

    override fun clearPaymentInput() {
        voucherFormEditText.isEnabled = false
        voucherFormButton.isEnabled = false
    }

    /**
     * This returns the raw voucher text, untrimmed, even though the validation rule trims it
     * before checking.
     */
    override fun getPaymentMethodId() = voucherFormEditText.text.toString()

    override fun clearErrors() {
        errorImageView.visibility = View.GONE
        errorLabelView.visibility = View.GONE
    }

    /**
     * LOGIN_REQUEST_CODE goes with the login intent so the result can be told apart in the
     * activity's result handling.
     */
    override fun showLoginRequired() {
        val data = IntentUtils.toIntent(
            LoginDestination(),
            LOGIN_REQUEST_CODE
        )
        navigator.navigate(activity, data)
    }

    /**
     * This also switches back to the content container, so an error raised while the progress
     * container is showing becomes visible inline, with both pay buttons usable again.
     */
    override fun showErrorMessage(errorText: String) {
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        showView(errorImageView)
        showView(errorLabelView)
        errorLabelView.text = errorText
        multiView.setActiveView(R.id.container_content)
    }

    override fun showEmptyState() {
        buttonPlaceOrder.isEnabled = false
    }

    override fun showPayButton() {
        showView(googlePayImage)
        showView(cardInfoView)
        showView(buttonChangeCard)
    }

    override fun showDiscountLabel(cardDescription: String) {
        cardInfoView.text = cardDescription
    }

    override fun finish() {
        activity.finish()
    }

    /**
     * This reuses the voucher error slot for the message. It unlocks the voucher form and both pay
     * buttons and turns the spinner back into the button, undoing showEmptyOrder and
     * clearPaymentInput.
     */
    override fun showFatalError(errorCode: String) {
        showView(voucherErrorMessage)
        voucherErrorMessage.text = errorCode
        voucherFormButton.isEnabled = true
        voucherFormEditText.isEnabled = true
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        showVoucherButton()
    }

    /**
     * On acceptance the entry form is hidden. The message shows a check icon in the theme's
     * positive color, then "label code accepted" with only the code in bold.
     */
    override fun showTitle(voucherCode: String) {
        showView(voucherCodeMessage)
        hideView(voucherFormContainer)
        voucherFormButton.isEnabled = true
        buttonPlaceOrder.isEnabled = true
        buttonPayPal.isEnabled = true
        showVoucherButton()
        val icon = iconographyFormatFactory.createDrawable(
            DesignR.drawable.ic_pie_functionality_check_large,
            ImageLoader.IconSize.DEFAULT,
            resolveThemeColor(activity, DesignR.attr.jetColorSupportPositive),
            activity
        )
        // The relative variant puts the icon on the start side, so it follows right-to-left
        // layouts.
        voucherCodeMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        val label = activity.getString(R.string.native_pay_label_voucher_code)
        voucherCodeMessage.text = with(SpannableStringBuilder()) {
            append(label)
            append(" ")
            append(voucherCode)
            append(" ")
            append(activity.getString(R.string.native_pay_label_voucher_code_accepted))
            // The bold range skips the label and the single space after it. For example, a
            // 12-character label and a 6-character code give start 13 and exclusive end 19, which
            // covers exactly the code.
            setSpan(
                StyleSpan(Typeface.BOLD),
                label.length + 1,
                label.length + 1 + voucherCode.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The builder itself becomes the TextView's text, keeping the bold span.
            return@with this
        }
    }

    /**
     * This puts the voucher section back into an editable entry state: field and button enabled
     * and visible, button shown instead of the spinner, and both the accepted message and the
     * error hidden.
     */
    override fun clearFeeList() {
        voucherFormEditText.isEnabled = true
        voucherFormButton.isEnabled = true

        showView(voucherFormEditText)
        showView(voucherFormButton)
        showView(voucherFormContainer)
        showView(voucherButtonContainer)
        showVoucherButton()
        hideView(voucherCodeMessage)
        hideView(voucherErrorMessage)
    }

    /**
     * Every call installs a new layout manager and a new adapter over the given list.
     * setHasFixedSize tells the RecyclerView that item changes do not alter its own size.
     */
    override fun showAdjustmentTexts(adjustments: List<AdjustmentText>) {
        adjustmentsRecyclerView.visibility = View.VISIBLE
        adjustmentsRecyclerView.setHasFixedSize(true)
        adjustmentsRecyclerView.layoutManager =
            LinearLayoutManager(adjustmentsRecyclerView.context, RecyclerView.VERTICAL, false)
        adjustmentsRecyclerView.adapter = AdjustmentsAdapter(adjustments)
    }

    override fun showNoAdjustments() {
        adjustmentsRecyclerView.visibility = View.GONE
    }

    /**
     * Only the first code is shown. An empty list changes nothing. messageFor yields a string
     * resource id, which is resolved here and shown through showFatalError.
     */
    override fun showFeeRows(errorCodes: List<String>) {
        errorCodes.firstOrNull()?.let { code ->
            showFatalError(
                activity.getString(
                    ErrorMessageMapper.messageFor(code)
                )
            )
        }
    }

    override fun showDeliveryFee(fee: String?) {
        showView(deliveryFeeLabelView)
        showView(deliveryFeeView)
        deliveryFeeView.text = fee
    }

    /**
     * Only the delivery fee row is hidden. orderDate is not read.
     */
    override fun showOrderDate(orderDate: Long) {
        hideView(deliveryFeeLabelView)
        hideView(deliveryFeeView)
    }

    override fun hideLoadingIndicator() {
        multiView.setActiveView(R.id.container_content)
    }

    /**
     * An empty text keeps whatever loading message was shown before, but the progress container is
     * shown either way.
     */
    override fun showLoading(loadingText: String) {
        if (loadingText.isNotEmpty()) {
            loadingTextView.text = loadingText
        }
        multiView.setActiveView(R.id.container_progress)
    }

    private fun setupVoucherValidation() {
        formValidator.forField(voucherFormEditText).addRule(object : FieldValidator.FieldRule<EditText> {

            // A voucher code is valid once it has any character above a space.
            override fun validate(view: EditText): Boolean {
                return view.text.toString().trim { it <= ' ' }.length > 0
            }

            // The message stays visible until the text watcher below hides it on the next edit.
            override fun onInvalid(view: EditText) {
                voucherErrorMessage.setText(R.string.native_pay_error_voucher_value_required)
                showView(voucherErrorMessage)
            }
        })

        // Any edit hides the shared voucher error slot, which clears both the required-value
        // message and a message set by showFatalError.
        voucherFormEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                hideView(voucherErrorMessage)
            }
        })
    }

    /**
     * T is inferred from each property's declared type, so a wrong type for an id shows up only
     * when the property is read.
     */
    private fun <T : View> bindView(viewId: Int) = ViewDelegate<T>(view, viewId)

    /**
     * The title child gets zero start and left margin, so it has no inset whichever margin field
     * the layout uses. Assigning the params back makes the view apply them.
     */
    private fun setupExpandableVoucherSection() {
        iHaveVoucherCodeView.findViewById<View>(R.id.expandable_title).let { titleTextView ->
            (titleTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
                leftMargin = 0
            }.run { titleTextView.layoutParams = this }
        }
        // voucherExpandableView becomes the content that opens and closes with the voucher title.
        // Open and close events go to the listener set in showTwoActionDialog.
        iHaveVoucherCodeView.setChildAsExpandable(voucherExpandableView)
        iHaveVoucherCodeView.setTitleColor(resolveThemeColor(activity, DesignR.attr.jetColorContentLink))
        iHaveVoucherCodeView.setTitleText(activity.getString(R.string.native_pay_label_i_have_voucher_code))
    }

    private fun hideView(viewId: View) = viewId.setVisibility(View.GONE)

    private fun showView(viewId: View) {
        viewId.visibility = View.VISIBLE
    }

    private fun showVoucherButton() {
        showView(voucherFormButton)
        // INVISIBLE keeps the spinner's space, so the button and spinner can swap without the row
        // shifting. showVoucherProgress swaps them the other way.
        voucherProgressView.visibility = View.INVISIBLE
    }

    private fun showVoucherProgress() {
        voucherFormButton.visibility = View.INVISIBLE
        showView(voucherProgressView)
    }

    private fun applyWalkingIcon() {
        val icon = VectorDrawableCompat.create(
            activity.getResources(),
            DesignR.drawable.ic_pie_travel_transport_walking_large,
            activity.getTheme()
        )
        // Unlike the voucher message, this uses the non-relative setter, so the icon always sits
        // on the left.
        orderEstimatedTimeView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    private fun applyBikeIcon() {
        val icon = VectorDrawableCompat.create(
            activity.getResources(),
            R.drawable.ic_2020_bike,
            activity.getTheme()
        )
        orderEstimatedTimeView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
    }

    /**
     * This adapts two lambdas to ExpandableView's listener interface, mapping onExpanded and
     * onCollapsed to them one to one.
     */
    class ExpandableListener(
        private val expandedAction: () -> Unit,
        private val collapsedAction: () -> Unit
    ) : ExpandableView.ExpandableListener {
        override fun onCollapsed() {
            collapsedAction.invoke()
        }

        override fun onExpanded() {
            expandedAction.invoke()
        }
    }

    /**
     * The adapter holds a fixed list with no update method. New data arrives only when
     * showAdjustmentTexts installs a new adapter.
     */
    private class AdjustmentsAdapter(private val adjustments: List<AdjustmentText>) :
        RecyclerView.Adapter<AdjustmentsAdapter.AdjustmentViewHolder>() {

        override fun getItemCount() = adjustments.size

        /**
         * Each row shows the name and value of the AdjustmentText at its position.
         */
        override fun onBindViewHolder(holder: AdjustmentViewHolder, position: Int) {
            holder.nameView.text = adjustments[position].name
            holder.valueView.text = adjustments[position].value
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustmentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_checkout_adjustment_row, parent, false)
            return AdjustmentViewHolder(view)
        }

        class AdjustmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.adjustment_name)
            val valueView: TextView = view.findViewById(R.id.adjustment_value)
        }
    }

    /**
     * These request codes must match the ones the activity checks when results come back from
     * login and from Google Pay.
     */
    companion object {
        private const val LOGIN_REQUEST_CODE = 101
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 2213
    }
}
