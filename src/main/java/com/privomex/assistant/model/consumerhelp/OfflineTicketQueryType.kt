/*
 * Wraps a query type string; being inline, it serializes as the bare string.
 */
package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class OfflineTicketQueryType(val value: String)
