/*
 * Groups help actions under one issue category with an ID, name and nullable icon.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

@Serializable
data class ApiHelpIssueCategory(
    val categoryId: String,
    val categoryName: String,
    val categoryIcon: String?,
    val helpActions: List<ApiHelpAction>
)
