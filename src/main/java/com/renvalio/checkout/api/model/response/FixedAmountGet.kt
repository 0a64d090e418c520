package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The fixed tip amounts offered, each in minor units.
 */
@Serializable
data class FixedAmountGet(
    val options: List<Option> = emptyList()
) {

    @Serializable
    data class Option(val amount: Int)
}
