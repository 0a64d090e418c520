package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

/**
 * The brand signup flag's "brandData" value: the marketing info of each brand, by brand id.
 */
@Serializable
data class BrandMarketingResponse(
    val brands: Map<String, BrandMarketingInfo>,
)
