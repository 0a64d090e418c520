package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request model for notification preferences
 */
@Serializable
internal data class NotificationPreferencesRequest(
    @SerialName("Preferences")
    val preferences: List<PreferenceNet> = emptyList()
)
