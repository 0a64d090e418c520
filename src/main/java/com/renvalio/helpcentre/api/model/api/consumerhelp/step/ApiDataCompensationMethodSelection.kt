/*
 * Holds the data for one step that offers a choice of compensation method, decoded by
 * kotlinx.serialization, with display texts, actions and optional refund amount strings.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * Only the two refund fields have defaults, so their keys may be missing from the input; with
 * default Json settings every other key must be present, and the nullable ones may be null.
 */
@Serializable
internal data class ApiDataCompensationMethodSelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val refundAmountHeader: String? = null,
    val refundAmount: String? = null
)
