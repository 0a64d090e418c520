/*
 * Builds an order summary card by inflating a fixed layout into itself and then appending one
 * inflated row per call to one of four containers: the item list, the subtotal lines, the total
 * and the payment lines. Rows are only ever added, never removed or replaced, so rows appear in
 * each container in the order the caller adds them, and repeating a call adds a duplicate row.
 * Item rows differ only in the row layout used, how the name text is built and how far the row is
 * indented. Payment rows get their label through paymentLabel, which uses mapCardScheme and
 * cardDigitsLabel for card payments.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.orders.R
import java.util.Locale
import ordersummary.OrderItem
import ordersummary.Payment
import payment.PaymentMethod
import textstyle.TextViewStyler
import variant.VariantStringResolver

/**
 * Takes the (Context, AttributeSet?) pair that Android layout inflation passes when the view is
 * declared in XML; attrs has no default value, so both arguments are always required.
 */
internal class OrderSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs) {

    /**
     * Every view this class inflates resolves its theme attributes against this wrapped style
     * instead of the host's theme.
     */
    private val themedContext = ContextThemeWrapper(context, com.privomex.style.R.style.Theme_Jet)
    /**
     * Built from the themed context, so both the summary layout and every row are inflated under
     * that style.
     */
    private var layoutInflater: LayoutInflater = LayoutInflater.from(themedContext)

    /**
     * The non-null view fields below have no initial value; the init block must assign each one
     * before any add or set method runs.
     */
    private var orderNumberView: TextView
    private var itemListContainer: LinearLayout
    private var subtotalContainer: LinearLayout
    private var totalContainer: LinearLayout
    private var paymentContainer: LinearLayout

    init {
        // With attachToRoot set to true, inflate returns this view itself, so the findViewById
        // lookups below search the newly attached summary layout.
        val view = layoutInflater.inflate(R.layout.orders_view_order_summary_details, this, true)

        orderNumberView = view.findViewById(R.id.txt_order_number)

        itemListContainer = view.findViewById(R.id.layout_item_list_container)
        subtotalContainer = view.findViewById(R.id.layout_subtotal_container)
        totalContainer = view.findViewById(R.id.layout_total_container)
        paymentContainer = view.findViewById(R.id.layout_payment_container)
    }

    /**
     * Replaces whatever layout params the row already had with fresh LinearLayout params (full
     * width, wrap height) whose only margin is the left one. For example, grid_24 is turned into a
     * pixel size for the current density and applied as the left margin. It is only called on rows
     * added to itemListContainer.
     */
    private fun applyLeftMargin(dimenId: Int, view: View) {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(resources.getDimensionPixelSize(dimenId), 0, 0, 0)
        view.layoutParams = lp
    }

    private fun mapCardScheme(cardScheme: String?): String? {
        // Upper-casing with Locale.ROOT makes the match ignore case, so "mc" and "Mc" both give
        // "Mastercard". An unknown scheme is returned exactly as passed, with its casing
        // unchanged, and null stays null.
        return when (cardScheme?.uppercase(Locale.ROOT)) {
            "VISADK" -> "VISA/Dankort"
            "DK" -> "Dankort"
            "MC" -> "Mastercard"
            "VCO" -> "VISA Checkout"
            "ANDROIDPAY" -> "Android Pay"
            "GOOGLEPAY" -> "Google Pay"
            else -> cardScheme
        }
    }

    private fun paymentLabel(
        payment: Payment,
        variantStringPicker: VariantStringResolver
    ): String {
        // Chooses the label by comparing the payment's type string with each PaymentMethod value
        // in turn; a type that matches none of them is shown as the raw type string.
        return if (payment.type() == PaymentMethod.CARD.value) {
            // The elvis fallback runs only when mapCardScheme returns null, which happens only for
            // a null scheme, and then the row shows the CARD value string. For example, scheme
            // "visadk" with digits "1234" gives "VISA/Dankort " followed by the formatted digits;
            // with empty digits the label ends in a trailing space.
            mapCardScheme(payment.cardScheme())?.let { cardScheme ->
                "$cardScheme ${cardDigitsLabel(context, payment.cardDigits().orEmpty())}"
            } ?: PaymentMethod.CARD.value
        } else if (payment.type() == PaymentMethod.CASH.value) {
            context.getString(R.string.orders_label_paid_by_cash)
        } else if (payment.type() == PaymentMethod.ACCOUNT_CREDIT.value) {
            context.getString(R.string.orders_label_paid_by_credit)
        } else if (payment.type() == PaymentMethod.VOUCHER.value) {
            // Unlike the cash and credit labels, the voucher label comes from the caller's
            // resolver and not from context.getString.
            variantStringPicker.resolve(R.string.orders_label_paid_by_voucher)
        } else {
            payment.type()
        }
    }

    /**
     * Formats non-empty card digits with orders_label_card_digits; when there are
     * exactly 4 digits, the last 4 are used. Empty digits are returned unchanged.
     */
    private fun cardDigitsLabel(context: Context, digits: String): String {
        // Both branches below format through the same string resource, so any non-empty input
        // comes back wrapped in orders_label_card_digits.
        var cardDigits = digits
        if (cardDigits.isNotEmpty()) {
            cardDigits = if (cardDigits.length == 4) {
                context.getString(
                    R.string.orders_label_card_digits,
                    cardDigits.substring(cardDigits.length - 4)
                )
            } else {
                context.getString(R.string.orders_label_card_digits, cardDigits)
            }
        }
        return cardDigits
    }

    /**
     * The row is inflated against the container with attachToRoot false, so inflation builds its
     * params from the container and addView at the end attaches it. The name goes through
     * orders_label_subitem, and the row is indented by grid_16.
     */
    fun addSubItem(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String =
            String.format(context.getString(R.string.orders_label_subitem), subItem.name())
        nameTextView.text = xxxLabel

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = subItem.price()

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_16, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * The name text holds the quantity and unit price formatted through
     * orders_label_multiple_quantity. The price view is never set, so it keeps whatever the row
     * layout declares.
     */
    fun addSubItemWithQuantity(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_quantity, itemListContainer, false)
        itemLayout.layoutParams = layoutParams

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String = String.format(
            context.getString(R.string.orders_label_multiple_quantity),
            subItem.quantity(), subItem.unitPrice()
        )
        nameTextView.text = xxxLabel

        // Any params set earlier in this method are replaced here by applyLeftMargin's own params.
        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_24, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * Goes into the subtotal container, not the item list, and gets no indent.
     */
    fun addDonationItem(name: String, price: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_donation_item, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = name

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = price
        subtotalContainer.addView(itemLayout)
    }

    /**
     * Top-level item row: plain name and price, no indent and the full-weight row layout.
     */
    fun addMainItem(mainItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = mainItem.name()

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = mainItem.price()

        itemListContainer.addView(itemLayout)
    }

    /**
     * Same quantity row as the sub-item variants, but indented only by grid_16.
     */
    fun addMainItemWithQuantity(mainItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_quantity, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String = String.format(
            context.getString(R.string.orders_label_multiple_quantity),
            mainItem.quantity(), mainItem.unitPrice()
        )
        nameTextView.text = xxxLabel

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_16, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * Each call adds one payment line, so a split payment takes one call per payment, in display
     * order.
     */
    fun addPayment(payment: Payment, variantStringPicker: VariantStringResolver) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, paymentContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = paymentLabel(payment, variantStringPicker)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = payment.amount()

        paymentContainer.addView(itemLayout)
    }

    /**
     * Only showStatus decides whether the paid flag is used. For example, (paid=true,
     * showStatus=false) still shows "not charged", while (paid=false, showStatus=true) shows the
     * "to be paid by" label. No price text is set on this row.
     */
    fun addPaymentStatus(paid: Boolean, showStatus: Boolean) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item, paymentContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_not_charged)

        if (showStatus) {
            nameTextView.text = if (paid) {
                context.getString(R.string.orders_label_paid_by)
            } else {
                context.getString(R.string.orders_label_to_be_paid_by)
            }
        }

        paymentContainer.addView(itemLayout)
    }

    /**
     * Same light row and grid_16 indent as addSubItem, but shows the raw name without the
     * orders_label_subitem wrapper.
     */
    fun addSubItemLight(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = subItem.name()

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = subItem.price()

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_16, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * Same text as addSubItem but indented further, by grid_32.
     */
    fun addSubItemLabelled(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String =
            String.format(context.getString(R.string.orders_label_subitem), subItem.name())
        nameTextView.text = xxxLabel

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = subItem.price()

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_32, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * Deepest indent among the item rows: grid_40.
     */
    fun addSubItemQuantityLarge(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_quantity, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String = String.format(
            context.getString(R.string.orders_label_multiple_quantity),
            subItem.quantity(), subItem.unitPrice()
        )
        nameTextView.text = xxxLabel

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_40, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    /**
     * Same row as addSubItemWithQuantity but keeps the default inflated params until
     * applyLeftMargin replaces them.
     */
    fun addSubItemQuantity(subItem: OrderItem) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_quantity, itemListContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        val xxxLabel: String = String.format(
            context.getString(R.string.orders_label_multiple_quantity),
            subItem.quantity(), subItem.unitPrice()
        )
        nameTextView.text = xxxLabel

        applyLeftMargin(com.renvalio.app.design.R.dimen.grid_24, itemLayout)

        itemListContainer.addView(itemLayout)
    }

    // addSummaryLine() is used to add summary line on the subtotalContainer
    fun addSummaryLine(name: String, price: String) {
        // Both the label and the amount come from the caller, so this row can show any subtotal
        // line not covered by the fixed-label setters below.
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = name

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = price

        subtotalContainer.addView(itemLayout)
    }

    // add the dynamic service charge to the subtotalContainer
    fun addServiceChargeLine(serviceCharge: String, description: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = description

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = serviceCharge

        subtotalContainer.addView(itemLayout)
    }

    /**
     * The styled flag is inverted: TextViewStyler is applied to the price only when styled is
     * false.
     */
    fun addTotalLine(total: String, styled: Boolean) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item, totalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_total_order)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = total

        if (!styled) {
            TextViewStyler.style(priceTextView)
        }

        totalContainer.addView(itemLayout)
    }

    // sets the discount of the total bulk of products
    fun setBulkDiscounts(discounts: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_discount_multibuy)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = discounts

        subtotalContainer.addView(itemLayout)
    }

    fun setDeferredFee(deferredFee: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        // Setting the resource id directly gives the same text as context.getString.
        nameTextView.setText(R.string.orders_label_deferred_fee)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = deferredFee

        subtotalContainer.addView(itemLayout)
    }

    // Set the delivery fee
    fun setDeliveryFee(deliveryFee: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_delivery_fee)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = deliveryFee

        subtotalContainer.addView(itemLayout)
    }

    // shows the view and sets the order number
    fun setOrderNumber(orderNumber: String) {
        // This is the only place the view is made visible; otherwise it keeps the visibility it
        // was given in XML or by the caller.
        visibility = VISIBLE
        orderNumberView.text = orderNumber
    }

    // sets the discount applied by the restaurant
    fun setRestaurantDiscounts(discounts: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_discount_restaurant)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = discounts

        subtotalContainer.addView(itemLayout)
    }

    /**
     * Uses the fixed service-charge label, while addServiceChargeLine shows a caller-supplied
     * description.
     */
    fun setStaticServiceCharge(serviceCharge: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_service_charge)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = serviceCharge

        subtotalContainer.addView(itemLayout)
    }

    // set the subtotal of the order to the subtotalContainer layout
    fun setSubtotal(subTotal: String) {
        val itemLayout: View =
            layoutInflater.inflate(R.layout.orders_order_item_light, subtotalContainer, false)

        val nameTextView: TextView = itemLayout.findViewById(R.id.txt_name)
        nameTextView.text = context.getString(R.string.orders_label_subtotal_order)

        val priceTextView = itemLayout.findViewById<TextView>(R.id.txt_price)
        priceTextView.text = subTotal

        subtotalContainer.addView(itemLayout)
    }
}
