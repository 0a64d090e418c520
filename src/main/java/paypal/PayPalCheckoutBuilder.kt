/*
 * Builds a Braintree PayPal checkout request for a basket once, at construction, and exposes it as
 * request. Both branches set the same amount, display name, currency, locale, locked shipping
 * address and line items.
 */
package paypal

import android.content.res.Resources
import com.braintreepayments.api.PayPalCheckoutRequest
import payment.R

class PayPalCheckoutBuilder(
    resources: Resources,
    paymentAmount: Double,
    address: PayPalAddress,
    basketItems: List<LineItem>,
    currencyCode: String,
    localeCode: String,
    merchantId: String
) {
    /**
     * The only difference between the branches is that a non-blank merchantId also sets the
     * merchant account id.
     */
    val request: PayPalCheckoutRequest =
        if (merchantId.isNotBlank()) {
            PayPalCheckoutRequest(CurrencyFormatter.formatAmount(paymentAmount)).apply {
                setUserAction("commit")
                setDisplayName(resources.getString(R.string.paypal_brand_name_je))
                setCurrencyCode(currencyCode)
                setLocaleCode(localeCode)
                setShippingAddressEditable(false)
                setShippingAddressOverride(toPostalAddress(address))
                // Items whose unit amount is exactly 0.0 are dropped. For example, 4.50, 0.0 and
                // -1.00 keep 4.50 and -1.00.
                setLineItems(basketItems.filter { it.unitAmount != 0.0 }.map { it.toPayPalLineItem() })
                setMerchantAccountId(merchantId)
            }
        } else {
            PayPalCheckoutRequest(CurrencyFormatter.formatAmount(paymentAmount)).apply {
                setUserAction("commit")
                setDisplayName(resources.getString(R.string.paypal_brand_name_je))
                setCurrencyCode(currencyCode)
                setLocaleCode(localeCode)
                setShippingAddressEditable(false)
                setShippingAddressOverride(toPostalAddress(address))
                setLineItems(basketItems.filter { it.unitAmount != 0.0 }.map { it.toPayPalLineItem() })
            }
        }
}
