/*
 * Holds a restaurant's name, SEO name and nullable logo URL, read from the JSON keys Name, SeoName
 * and LogoUrl.
 */
package com.renvalio.activebasketfinder.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RestaurantInfo(
    @SerialName("Name")
    val name: String,
    @SerialName("SeoName")
    val seoName: String,
    @SerialName("LogoUrl")
    val logoUrl: String?
)
