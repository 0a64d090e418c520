package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

/**
 * What a brand's newsletter signup shows: its title, tagline and privacy policy text (which may
 * hold a link to the policy).
 */
@Serializable
data class BrandMarketingInfo(
    val title: String,
    val tagline: String,
    val privacyPolicy: String,
)
