/*
 * Models the "InputAndActions" help step, with an optional id and its input-and-actions payload.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataInputAndActions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The incoming discriminator value must equal this serial name exactly, or the input will not
 * resolve to this subtype.
 */
@Serializable
@SerialName("InputAndActions")
internal data class ApiHelpStepInputAndActions(
    val id: String? = "",
    val data: ApiDataInputAndActions
) : ApiHelpStepResponse()
