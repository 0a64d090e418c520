/*
 * Holds a help step tagged "RequestCsat", chosen by that serial name when an ApiHelpStepResponse
 * is decoded.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataRequestCsat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RequestCsat")
internal data class ApiHelpStepRequestCsat(
    val id: String? = "",
    val data: ApiDataRequestCsat
) : ApiHelpStepResponse()
