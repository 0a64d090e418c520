/*
 * Serializable request body for submitting a help support message, with the requester contact
 * fields sent under renamed JSON keys.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpSupportRequestBody(
    val orderId: String?,
    val queryType: String? = null,
    val contactReason: String? = null,
    val contactReasonId: String? = queryType,
    val body: String,
    @SerialName("requesterName") val name: String? = null,
    @SerialName("requesterEmail") val email: String? = null,
    @SerialName("requesterPhone") val phone: String? = null,
    val origin: String? = null,
)
