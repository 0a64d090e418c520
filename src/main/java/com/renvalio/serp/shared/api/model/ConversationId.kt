package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * The "x-je-conversation" header of a search answer; empty when the header is missing.
 */
@JvmInline
value class ConversationId(val value: String)
