package com.renvalio.user.preferences.api.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A channel a consumer can be subscribed to; value is the name the preferences API uses, and a
 * name it sends that matches none of these reads as UNKNOWN.
 */
@Serializable
enum class CommunicationChannel(val value: String) {
    @SerialName("email")
    EMAIL("email"),

    @SerialName("push")
    PUSH("push"),

    @SerialName("sms")
    SMS("sms"),

    @SerialName("externallyManaged")
    EXTERNALLY_MANAGED("externallyManaged"),

    @SerialName("unknown")
    UNKNOWN("unknown")
}
