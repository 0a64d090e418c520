package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The courier tip the customer chose.
 */
@Serializable
data class Tipping(val courier: Courier)
