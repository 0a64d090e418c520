/*
 * Describes one help form input with its type, label, length bounds and placeholder for kotlinx
 * serialization.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiHelpFormInput(
    val id: String,
    val type: String,
    val label: String,
    @SerialName("minCharacterLength")
    val minLength: Int,
    @SerialName("maxCharacterLength")
    val maxLength: Int,
    val placeholder: String
)
