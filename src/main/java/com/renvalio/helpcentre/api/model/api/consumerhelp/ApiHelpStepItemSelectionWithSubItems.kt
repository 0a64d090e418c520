package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataItemSelectionWithSubItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Item Selection with SubItems step, identified by id, with the data for the corresponding step.
 */
@SerialName("ItemSelectionWithSubItems")
@Serializable
internal data class ApiHelpStepItemSelectionWithSubItems(
    val id: String? = "",
    val data: ApiDataItemSelectionWithSubItems,
) : ApiHelpStepResponse()
