/*
 * Models the "CompensationSummarySelection" help step, with an optional id and a required summary
 * payload.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataCompensationSummarySelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has a default, so input that lacks data cannot decode into this step.
 */
@Serializable
@SerialName("CompensationSummarySelection")
internal data class ApiHelpStepCompensationSummarySelection(
    val id: String? = "",
    val data: ApiDataCompensationSummarySelection
) : ApiHelpStepResponse()
