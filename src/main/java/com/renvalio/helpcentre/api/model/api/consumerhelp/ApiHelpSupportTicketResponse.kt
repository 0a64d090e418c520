/*
 * Deserializable ticket response holding a localised title and body.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpSupportTicketResponse(
    @SerialName("LocalisedTitle") val title: String?,
    @SerialName("LocalisedBody") val body: String?,
) {
    override fun toString(): String {
        // Renders only the body, or an empty string when body is null.
        return body ?: ""
    }
}
