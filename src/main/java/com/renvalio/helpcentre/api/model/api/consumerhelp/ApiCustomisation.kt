/*
 * Help session settings read from JSON. Only helpSessionId must be present, and an absent config
 * means personalised help on and live-chat authentication off.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Both flags have defaults, so an empty config object decodes to the same values as a missing one.
 */
@Serializable
internal data class ApiConfig(
    val personalisedHelpEnabled: Boolean = true,
    val liveChatAuthenticationEnabled: Boolean = false,
)

/**
 * Collections and optional parts default to empty or null when their keys are absent.
 */
@Serializable
internal data class ApiCustomisation(
    val helpSessionId: String,
    val informationBanner: ApiHelpBanner? = null,
    val config: ApiConfig = ApiConfig(),
    val personalisation: ApiPersonalisation = ApiPersonalisation(),
    val dataLayer: JsonElement? = null,
    val experimentEvents: List<ApiExperimentV2> = emptyList(),
    val topLevelActions: List<ApiHelpAction> = emptyList(),
    val immediateAction: ApiHelpFlowResponse? = null,
)
