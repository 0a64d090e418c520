package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.Serializable

/**
 * Every key may be absent, so each field defaults to null.
 */
@Serializable
internal data class ApiExperimentV2(
    val id: String? = null,
    val name: String? = null,
    val parentId: String? = null,
    val platform: String? = null,
    val version: String? = null,
    val variantName: String? = null,
)
