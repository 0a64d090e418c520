package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer asked to load the checkout again after it failed.
 */
object RetryRequested : CustomerDetailsEvent()
