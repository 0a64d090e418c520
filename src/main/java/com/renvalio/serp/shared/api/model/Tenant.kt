package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * The lowercased country name that the search paths start with, e.g. "nz".
 */
@JvmInline
value class Tenant(val value: String)
