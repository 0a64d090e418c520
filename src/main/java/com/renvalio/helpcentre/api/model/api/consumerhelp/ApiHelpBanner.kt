/*
 * Serializable banner holding one header string and a list of body lines.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiHelpBanner(val header: String, val body: List<String>)
