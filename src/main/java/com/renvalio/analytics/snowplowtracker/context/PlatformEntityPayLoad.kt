package com.renvalio.analytics.snowplowtracker.context

import kotlinx.serialization.Serializable

/**
 * Data class containing the context data embedded in tracked events
 *
 * @property language language code used by the device emitting the event
 * @property currency currency code being shown to the user
 * @property country country code associated with the event
 * @property build release version being run by the device emitting the event
 * @property version app version being run by the device emitting the event
 * @property environment [Environment] production, staging, development where the event was triggered
 */
@Serializable
public data class PlatformEntityPayLoad(
    private val language: String,
    private val currency: String?,
    private val country: String,
    private val build: String?,
    private val version: String,
    private val environment: Environment
) {
    // Serialized name field, left out of equals, hashCode and toString
    private val name: String = "oneapp-customer-android"
}
