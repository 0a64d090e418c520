/*
 * Carries one help session's settings, actions and personalisation through kotlinx.serialization.
 */
package com.privomex.assistant.model.consumerhelp

import com.renvalio.helpcentre.api.model.consumerhelp.ConsumerHelpExperimentV2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Underscored properties are read from and written to JSON keys without the underscore; config and
 * top-level actions are mutable, so they can be replaced after decoding.
 */
@Serializable
data class ConsumerHelpCustomisation(
    val helpSessionId: String,
    @SerialName("config")
    var _config: ConsumerHelpConfig,
    val personalisation: ConsumerHelpPersonalisation,
    @SerialName("experimentEvents")
    val _experimentEvents: List<ConsumerHelpExperimentV2>?,
    @SerialName("topLevelActions")
    var _topLevelActions: List<ConsumerHelpAction>,
    val immediateAction: ConsumeHelpApiFlowResponse?
)
