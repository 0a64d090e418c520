package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataOrderStatusCheck
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OrderStatusCheck step, identified by id, with the data for the corresponding step.
 */
@SerialName("OrderStatusCheck")
@Serializable
internal data class ApiHelpStepOrderStatusCheck(
    val id: String? = "",
    val data: ApiDataOrderStatusCheck,
) : ApiHelpStepResponse()
