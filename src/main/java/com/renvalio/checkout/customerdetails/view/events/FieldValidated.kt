package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsInputEvent

/**
 * A form field lost focus with this text and is to be checked; fields without an input event of
 * their own arrive as CustomerDetailsInputEvent.Unknown.
 */
data class FieldValidated(
    val customerDetailsInputEvent: CustomerDetailsInputEvent
) : CustomerDetailsEvent()
