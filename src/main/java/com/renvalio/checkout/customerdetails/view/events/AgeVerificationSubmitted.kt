package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer sent their date of birth for age verification.
 */
object AgeVerificationSubmitted : CustomerDetailsEvent()
