/*
 * Decodes one past status entry; the JSON key value becomes status, and each field is null when
 * absent.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusHistoryItemResponse(
    val dueDate: String? = null,
    @SerialName("value")
    val status: String? = null,
    val confidence: String? = null,
    val reason: String? = null,
    val valueTimestamp: String? = null
)
