/*
 * Models the "CompensationMethodSelection" help step, with an optional id and a required
 * compensation-method payload.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataCompensationMethodSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because data has no default, input without it fails to decode with a missing-field error.
 */
@Serializable
@SerialName("CompensationMethodSelection")
internal data class ApiHelpStepCompensationMethodSelection(
    val id: String? = "",
    val data: ApiDataCompensationMethodSelection
) : ApiHelpStepResponse()
