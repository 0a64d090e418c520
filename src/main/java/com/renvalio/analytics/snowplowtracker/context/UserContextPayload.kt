package com.renvalio.analytics.snowplowtracker.context

import com.google.gson.annotations.SerializedName as c_2
import kotlinx.serialization.Serializable

/**
 * Carries only the anonymous identifier as the user context.
 */
@Serializable
data class UserContextPayload(
    @c_2("anonymousId")
    val anonymousId: String
)
