package com.renvalio.checkout.customerdetails.view.events

/**
 * The ID verification was closed without a result.
 */
object IdVerificationDismissed : CustomerDetailsEvent()
