/*
 * Models the "BadItemIssueSelection" help step: an optional id plus its required payload.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataBadItemIssueSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name selects this subtype when decoding an ApiHelpStepResponse; a missing id becomes
 * "", but an explicit null stays null.
 */
@Serializable
@SerialName("BadItemIssueSelection")
internal data class ApiHelpStepBadItemIssueSelection(
    val id: String? = "",
    val data: ApiDataBadItemIssueSelection
) : ApiHelpStepResponse()
