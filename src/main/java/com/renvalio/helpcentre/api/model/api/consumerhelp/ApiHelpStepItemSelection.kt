package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataItemSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Item Selection step, identified by id, with the data for the corresponding step.
 */
@SerialName("ItemSelection")
@Serializable
internal data class ApiHelpStepItemSelection(
    val id: String? = "",
    val data: ApiDataItemSelection,
) : ApiHelpStepResponse()
