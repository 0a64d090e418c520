package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * The dish text of a search.
 */
@JvmInline
value class TextSearchQuery(val value: String)
