package com.renvalio.analytics.snowplowtracker.context

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enumeration of possible environments where
 * the payload was generated
 */
@Serializable
public enum class Environment {
    /**
     * Production environment
     */
    @SerialName("prod")
    PRODUCTION,
    /**
     * Staging environment
     */
    @SerialName("stag")
    STAGING,
    /**
     * Development environment
     */
    @SerialName("dev")
    DEVELOPMENT
}
