/*
 * Serializable query type option in which selected decodes as false when its key is absent.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
data class ApiHelpQueryType(
    val id: String?,
    val displayName: String,
    val selected: Boolean = false
)
