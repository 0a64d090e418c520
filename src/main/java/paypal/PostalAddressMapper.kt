package paypal

import com.braintreepayments.api.PostalAddress

// Copies each field of the PayPal address onto a Braintree postal address.
fun toPostalAddress(payPalAddress: PayPalAddress): PostalAddress {
    // A fresh PostalAddress per call; fields are set in place and the same object returned.
    return PostalAddress().also { postalAddress ->
        postalAddress.p(payPalAddress.countryCode)
        postalAddress.v(payPalAddress.streetAddress)
        postalAddress.l(payPalAddress.locality)
        postalAddress.o(payPalAddress.recipientName)
        postalAddress.m(payPalAddress.region)
        postalAddress.j(payPalAddress.postalCode)
    }
}
