/*
 * Holds a help step tagged "TextAndActions", chosen by that serial name when an
 * ApiHelpStepResponse is decoded.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataTextAndActions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("TextAndActions")
internal data class ApiHelpStepTextAndActions(
    val id: String? = "",
    val data: ApiDataTextAndActions
) : ApiHelpStepResponse()
