package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataLateOrderUpdateReceived
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * LateOrderUpdateReceived step, identified by id, with the data for the corresponding step.
 */
@SerialName("LateOrderUpdateReceived")
@Serializable
internal data class ApiHelpStepLateOrderUpdateReceived(
    val id: String? = "",
    val data: ApiDataLateOrderUpdateReceived,
) : ApiHelpStepResponse()
