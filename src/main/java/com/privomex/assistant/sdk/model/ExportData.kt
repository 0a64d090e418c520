package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

/**
 * The conversation as the export command copies it.
 */
@Serializable
data class ExportData(
    val messages: List<DisplayMessage>,
)
