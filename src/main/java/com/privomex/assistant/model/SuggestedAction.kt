package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * A reply the assistant offers as a chip: its text is sent as the user's message with its args.
 */
@Serializable
data class SuggestedAction(
    val text: String,
    val label: String = text,
    val key: String = "",
    val args: AssistantArgs = AssistantArgs.None,
)
