/*
 * A step response subtype of ApiHelpStepResponse, serialized under the name
 * BadItemCategoryIssueSelection and carrying issue-selection data.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import com.renvalio.helpcentre.api.model.api.consumerhelp.step.ApiDataBadItemIssueSelection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id may be absent from the input, but data must be present.
 */
@Serializable
@SerialName("BadItemCategoryIssueSelection")
internal data class ApiHelpStepBadItemCategoryIssueSelection(
    val id: String? = "",
    val data: ApiDataBadItemIssueSelection
) : ApiHelpStepResponse()
