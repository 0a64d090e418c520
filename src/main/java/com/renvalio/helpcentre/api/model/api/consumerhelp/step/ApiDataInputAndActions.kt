/*
 * Serializable payload for a help step that pairs a header, body text and actions with an optional
 * list of form inputs.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpFormInput
import kotlinx.serialization.Serializable

/**
 * The inputs field is nullable with no default, so default Json settings still require its key; an
 * explicit null is a separate state from an empty list, and code that reads it has to handle both.
 */
@Serializable
internal data class ApiDataInputAndActions(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val inputs: List<ApiHelpFormInput>?,
)
