/*
 * Serializable root of the tracker configuration, mapping the JSON "$schema" key to schema.
 */
package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Configuration(
    @SerialName("\$schema")
    val schema: String,
    val configurationVersion: Int,
    val configurationBundle: List<ConfigurationBundle>,
)
