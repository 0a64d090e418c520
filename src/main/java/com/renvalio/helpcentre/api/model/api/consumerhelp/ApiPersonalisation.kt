/*
 * Serializable personalisation data whose every field defaults to null or empty, so absent JSON
 * keys still decode.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiPersonalisation(
    val callRestaurantAction: ApiHelpAction? = null,
    val orderActions: List<ApiHelpAction> = emptyList(),
    val modals: Map<String, ApiHelpStepResponse> = emptyMap(),
)
