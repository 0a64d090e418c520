/*
 * Serializable key and value string pair, mapped from the capitalised JSON keys Key and Value.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiMetaDataKeyValue(
    @SerialName("Key") val key: String,
    @SerialName("Value") val value: String,
)
