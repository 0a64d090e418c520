package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * A courier tip: exactly one of the fixed or the custom amount is set.
 */
@Serializable
data class Courier(
    val fixedAmount: FixedAmount? = null,
    val customAmount: CustomAmount? = null
)
