package paypal

import com.braintreepayments.api.PostalAddress

// Copies each field of the PayPal address onto a Braintree postal address.
fun toPostalAddress(payPalAddress: PayPalAddress): PostalAddress {
    // A fresh PostalAddress per call; fields are set in place and the same object returned.
    return PostalAddress().also { postalAddress ->
        postalAddress.countryCodeAlpha2 = payPalAddress.countryCode
        postalAddress.streetAddress = payPalAddress.streetAddress
        postalAddress.locality = payPalAddress.locality
        postalAddress.recipientName = payPalAddress.recipientName
        postalAddress.region = payPalAddress.region
        postalAddress.postalCode = payPalAddress.postalCode
    }
}
