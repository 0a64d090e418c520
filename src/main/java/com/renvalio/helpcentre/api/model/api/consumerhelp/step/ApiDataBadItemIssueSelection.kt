/*
 * Holds the decoded payload of a help step where the user picks an issue with a bad item: header
 * text, categorised help actions, optional single actions, a close button, an analytics event and
 * experiment events.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpIssueCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "categorisedHelpActions" decodes into issueCategory. No property has a default, so
 * under default Json settings every key must appear, even those whose value may be null.
 */
@Serializable
internal data class ApiDataBadItemIssueSelection(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    @SerialName(value = "categorisedHelpActions")
    val issueCategory: List<ApiHelpIssueCategory>,
    val leaveReviewAction: ApiHelpAction?,
    val callRestaurantAction: ApiHelpAction?,
    val foodSafetyAction: ApiHelpAction?,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
)
