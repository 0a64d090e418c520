/*
 * Serializable error body holding an error code and its error_description text.
 */
package com.renvalio.authorization.api.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GenericErrorResponse(
    val error: String,
    @SerialName("error_description") val errorDescription: String
)
