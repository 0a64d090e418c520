package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * What a checkout offers beyond its basket: the courier tip, with fixed amounts and the custom
 * amount's bounds (minor units).
 */
@Serializable
data class CheckoutOptionsResponse(
    val tipping: TippingOptions
) {

    @Serializable
    data class TippingOptions(val courier: CourierTipping)

    @Serializable
    data class CourierTipping(
        val enabled: Boolean = false,
        val fixedAmount: FixedAmountGet? = null,
        val customAmount: CustomAmountLimits? = null
    )

    @Serializable
    data class CustomAmountLimits(
        val minimum: Int? = null,
        val maximum: Int? = null
    )
}
