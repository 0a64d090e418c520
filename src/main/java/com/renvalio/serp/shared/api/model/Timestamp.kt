package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * An ISO-8601 instant in UTC, e.g. "2024-05-14T07:00:00Z".
 */
@JvmInline
value class Timestamp(val value: String)
