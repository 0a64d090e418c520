package com.renvalio.analytics.snowplowtracker.context

import kotlinx.serialization.Serializable

/**
 * Data class that holds all the information about the entity producing
 * the events.
 *
 * @property team team responsible for triggering the event
 */
@Serializable
public data class Producer(private val team: String)
