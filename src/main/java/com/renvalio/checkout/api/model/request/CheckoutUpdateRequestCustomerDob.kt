package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * Only the date of birth, sent under /customer without the other customer fields.
 */
@Serializable
data class CheckoutUpdateRequestCustomerDob(
    val dateOfBirth: String?
) : CheckoutUpdateRequestValue()
