/*
 * Holds the content of a late-order help step, as decoded by kotlinx.serialization: header, title,
 * body text, actions, tracking events and both the original and updated due date or date range, so
 * the step can show the old and new dates side by side.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpBanner
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpDueDateRange
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so kotlinx.serialization treats every key as required,
 * including the nullable ones, unless the Json instance is configured otherwise; a missing key
 * fails decoding, while an explicit null is accepted for the nullable fields.
 */
@Serializable
internal data class ApiDataLateOrderUpdateReceived(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val dueDate: String?,
    val newDueDate: String?,
    val dueDateRange: ApiHelpDueDateRange?,
    val newDueDateRange: ApiHelpDueDateRange?,
    val message: String?,
    val messageHeader: String?,
    val footerBanner: ApiHelpBanner?
)
