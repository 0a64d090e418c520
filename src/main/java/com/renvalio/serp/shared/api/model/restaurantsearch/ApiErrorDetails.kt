/*
 * Error payload whose description is required while errorCode may be absent.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDetails(
    val description: String,
    val errorCode: String = ""
)
