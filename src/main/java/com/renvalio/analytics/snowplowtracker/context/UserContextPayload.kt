package com.renvalio.analytics.snowplowtracker.context

import gh.c_2
import kotlinx.serialization.Serializable

/**
 * Carries only the anonymous identifier as the user context.
 */
@Serializable
data class UserContextPayload(
    @c_2("anonymousId")
    val anonymousId: String
)
