package com.renvalio.analytics.snowplowtracker.context

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enumeration of possible values to be used
 * as part of schema containing user consents
 */
@Serializable
public enum class Consent {
    /**
     * Essential data
     */
    @SerialName("essential")
    ESSENTIAL,
    /**
     * Analytics data
     */
    @SerialName("analytics")
    ANALYTICS,
    /**
     * Personalized data
     */
    @SerialName("personalized")
    PERSONALIZED,
    /**
     * Full data
     */
    @SerialName("full")
    FULL,
    /**
     * Temporary data
     */
    @SerialName("temporary")
    TEMPORARY,
    /**
     * Functional data
     */
    @SerialName("functional")
    FUNCTIONAL,
    /**
     * Necessary data
     */
    @SerialName("necessary")
    NECESSARY
}
