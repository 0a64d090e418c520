/*
 * Holds one serializable item that can nest more items of its own type through subItems, so items
 * form a tree.
 */
package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire keys requireAdditionalContext and extraDetail fill isComplexItem and description.
 */
@Serializable
data class ApiHelpItem(
    val id: String,
    val name: String,
    val price: String?,
    val assumedQuantity: Int? = 0,
    @SerialName("requireAdditionalContext")
    val isComplexItem: Boolean,
    @SerialName("extraDetail")
    val description: String?,
    val subItems: List<ApiHelpItem>? = listOf()
)
