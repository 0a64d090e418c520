package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a response structure for notification preferences.
 *
 * @property preferences A list of [PreferenceNet] objects representing individual notification
 *                       preferences. Each object includes the preference key and its
 *                       associated settings.
 */
@Serializable
internal data class NotificationPreferencesResponse(
    @SerialName("Preferences")
    val preferences: List<PreferenceNet> = emptyList()
)
