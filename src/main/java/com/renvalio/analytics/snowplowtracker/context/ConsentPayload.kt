package com.renvalio.analytics.snowplowtracker.context

import kotlinx.serialization.Serializable

/**
 * Set of data modeling consents
 *
 * @property status list of [Consent] values included in the payload
 */
@Serializable
public data class ConsentPayload(private val status: List<Consent>)
