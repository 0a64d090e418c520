/*
 * A cuisine's display name, paired with its unique name, for serialization.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class Cuisine(
    val name: String,
    val uniqueName: String,
)
