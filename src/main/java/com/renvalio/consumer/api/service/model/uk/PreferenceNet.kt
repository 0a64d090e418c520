/*
 * Holds one notification preference, a key with email, push and SMS flags, for capitalized JSON
 * field names.
 */
package com.renvalio.consumer.api.service.model.uk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing channel fields decode as false, but Key has no default, so decoding fails without it.
 */
@Serializable
data class PreferenceNet(
    @SerialName("Key")
    val key: String,
    @SerialName("Email")
    val email: Boolean = false,
    @SerialName("Push")
    val push: Boolean = false,
    @SerialName("Sms")
    val sms: Boolean = false
)
