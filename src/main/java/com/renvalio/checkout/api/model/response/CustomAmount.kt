package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/** amount is in minor units. */
@Serializable
data class CustomAmount(val amount: Int)
