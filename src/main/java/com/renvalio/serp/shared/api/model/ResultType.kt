package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * A kind of result the search answered with; its value is passed on to the carousel config.
 */
@JvmInline
value class ResultType(val value: String)
