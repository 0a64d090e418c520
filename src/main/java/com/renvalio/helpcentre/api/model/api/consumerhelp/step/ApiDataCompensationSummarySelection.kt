/*
 * Serializable payload for a help step that summarises a compensation choice, carrying the same
 * header, body, actions and event fields as other step payloads plus an optional refund amount and
 * its title.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import kotlinx.serialization.Serializable

/**
 * Only the two refund fields have defaults, so they decode to null when absent; with default Json
 * settings every other key must be present, even the nullable ones.
 */
@Serializable
internal data class ApiDataCompensationSummarySelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val refundAmountTitle: String? = null,
    val refundAmount: String? = null,
)
