/*
 * Serializable start and end of a due date range, both kept as plain strings.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
data class ConsumerHelpDueDateRange(
    val start: String,
    val end: String
)
