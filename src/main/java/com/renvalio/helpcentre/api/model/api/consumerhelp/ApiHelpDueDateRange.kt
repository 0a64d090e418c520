/*
 * Serializable start/end pair, both kept as raw strings without date parsing.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpDueDateRange(
    val start: String,
    val end: String,
)
