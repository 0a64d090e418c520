package com.renvalio.serp.shared.api.model

import kotlin.jvm.JvmInline

/**
 * The app language tag sent with a search, e.g. "en-NZ".
 */
@JvmInline
value class LocaleLanguage(val value: String)
