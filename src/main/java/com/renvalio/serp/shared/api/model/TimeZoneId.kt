package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * The clock's zone id, e.g. "Pacific/Auckland".
 */
@JvmInline
value class TimeZoneId(val value: String)
