/*
 * Serializable store front kind, whose values are written as "Restaurant" or "Grocery" instead of
 * the constant names.
 */
package com.privomex.assistant.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StoreFrontType {
    @SerialName("Restaurant") RESTAURANT,
    @SerialName("Grocery") GROCERY
}
