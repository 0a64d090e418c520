/*
 * Models one action offered inside a consumer help step, combining display text, the kind of
 * action and button, and optional targets and payload.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Decoding needs id, title, type, buttonType and tags, which have no defaults; text and query
 * lists default to empty, and queries is read from the "queryTypes" key.
 */
@Serializable
data class ConsumerHelpAction(
    val id: String,
    val title: String,
    val preText: List<String> = emptyList(),
    val postText: List<String> = emptyList(),
    val type: ConsumerHelpActionType,
    val buttonType: ConsumerHelpButtonType,
    val value: String? = null,
    val action: String? = null,
    val department: String? = null,
    val tags: List<String>,
    val notes: String? = null,
    val buttonEvent: ConsumerHelpButtonEvent? = null,
    val data: JsonObject? = null,
    @SerialName("queryTypes")
    val queries: List<ConsumerHelpQueryType> = emptyList()
)
