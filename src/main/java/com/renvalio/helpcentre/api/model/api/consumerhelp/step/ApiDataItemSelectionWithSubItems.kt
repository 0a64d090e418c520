/*
 * Has the same fields as the plain item-selection step plus one optional string map. The two
 * classes share no common type, so a field added to one does not reach the other.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp.step

import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiExperimentV2
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHeaderIcon
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpEvent
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The map uses the key additionalContextControl, not the property name. If the key is absent, it
 * decodes to an empty map, while an explicit null stays null. Under default Json settings, an
 * empty map matches its default and is left out when encoding.
 */
@Serializable
internal data class ApiDataItemSelectionWithSubItems(
    val headerIcon: ApiHeaderIcon?,
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<ApiHelpAction>,
    val closeButton: ApiHelpAction?,
    val event: ApiHelpEvent?,
    val experimentEvents: List<ApiExperimentV2>,
    val items: List<ApiHelpItem>,
    @SerialName("additionalContextControl")
    val additionalContext: Map<String, String>? = emptyMap()
)
