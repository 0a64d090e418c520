/*
 * Names what a predicate can test.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Property {
    AppVersion,

    /**
     * Serialized as "Country", not as the constant's name.
     */
    @SerialName("Country")
    CountryCode
}
