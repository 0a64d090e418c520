package com.renvalio.checkout.customerdetails.view.events

import details.PersonalDetails

/**
 * The personal details sheet was left with these details, the ones it showed when it opened.
 */
data class PersonalDetailsDisplayed(
    val personalDetails: PersonalDetails
) : CustomerDetailsEvent()
