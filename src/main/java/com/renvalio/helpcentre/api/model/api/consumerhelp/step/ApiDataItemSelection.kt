/*
 * Holds the decoded form of a help step where the user picks from a list of help items, together
 * with its header, body paragraphs, actions, optional icon, close button and event, and experiment
 * events.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpItem
import kotlinx.serialization.Serializable

/**
 * None of these properties has a default, so under the default Json settings each key must be
 * present when decoding, even for the nullable ones, which may carry null.
 */
@Serializable
internal data class ApiDataItemSelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val items: List<ApiHelpItem>
)
