/*
 * Serializable payload of an order-status-check help step: header, title, body lines, actions,
 * events, and due-date data as header lines, a string or a range.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpDueDateRange
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * Only dueDateHeader has a default, so with default decoding settings a missing dueDateHeader key
 * becomes an empty list, while every other key must be present.
 */
@Serializable
internal data class ApiDataOrderStatusCheck(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val dueDateHeader: List<String>? = emptyList(),
    val dueDate: String?,
    val dueDateRange: ApiHelpDueDateRange?
)
