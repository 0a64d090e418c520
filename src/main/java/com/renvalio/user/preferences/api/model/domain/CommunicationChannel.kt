package com.renvalio.user.preferences.api.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A channel marketing messages can reach the user on. [value] is the name the API uses.
 */
@Serializable
enum class CommunicationChannel(val value: String) {
    @SerialName("email")
    EMAIL("email"),

    @SerialName("sms")
    SMS("sms"),

    @SerialName("push")
    PUSH("push"),

    @SerialName("externally_managed")
    EXTERNALLY_MANAGED("externally_managed"),

    @SerialName("unknown")
    UNKNOWN("unknown"),
}
