package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * One fulfilment slot from from to to (ISO date-times). A slot the app picks itself is named by
 * id and fulfilmentTime instead.
 */
@Serializable
data class TimeFulfilment(
    val from: String = "",
    val to: String = "",
    val fulfilmentTime: String = "",
    val id: String = ""
)
