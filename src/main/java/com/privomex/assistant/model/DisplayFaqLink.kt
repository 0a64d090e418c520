/*
 * Serializable pair of a link's display title and its URL.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayFaqLink(
    val title: String,
    val url: String,
)
