/*
 * Carries an anonymous identifier that both kotlinx.serialization and Gson write under the key
 * anonymousId.
 */
package com.renvalio.analytics.snowplowtracker.context

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UserContextPayload(
    @SerializedName("anonymousId")
    val anonymousId: String
)
