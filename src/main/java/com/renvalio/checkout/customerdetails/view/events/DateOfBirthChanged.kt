package com.renvalio.checkout.customerdetails.view.events

/**
 * The customer entered their date of birth, as a UTC date-time string.
 */
data class DateOfBirthChanged(
    val dateOfBirth: String
) : CustomerDetailsEvent()
