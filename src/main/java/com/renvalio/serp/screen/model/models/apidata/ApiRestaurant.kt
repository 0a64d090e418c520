/*
 * Describes one restaurant as decoded from a JSON API payload with kotlinx.serialization, each
 * property bound by @SerialName to a PascalCase key. The data class holds no logic of its own.
 * Nested values such as cuisine types, logos, deals, score metadata and delivery ETA decode
 * through their own serializable types. All properties are read-only vals.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first twelve properties have no default, so the generated serializer fails with a
 * missing-field error when any of those keys is absent. Every later property is nullable with a
 * null default and may be left out. "ScoreMetadata" and "ScoreMetaData" differ only in letter case
 * and fill different properties, scoreMetadata and metaData. Some keys differ from their property
 * name: for example, "DeliveryZipcode" fills deliveryPostcode and "IsFreeDelivery" fills
 * freeDelivery.
 */
@Serializable
data class ApiRestaurant(
    @SerialName("Id")
    val id: Long,
    @SerialName("Name")
    val name: String,
    @SerialName("IsOpenNow")
    val isOpenNow: Boolean,
    @SerialName("IsTemporarilyOffline")
    val isTemporarilyOffline: Boolean,
    @SerialName("DefaultDisplayRank")
    val defaultDisplayRank: Int,
    @SerialName("CuisineTypes")
    val cuisineTypes: List<ApiCuisineType>,
    @SerialName("IsOpenNowForCollection")
    val isOpenNowForCollection: Boolean,
    @SerialName("IsOpenNowForDelivery")
    val isOpenNowForDelivery: Boolean,
    @SerialName("NewnessDate")
    val newnessDate: String,
    @SerialName("IsOpenNowForPreorder")
    val isOpenNowForPreorder: Boolean,
    @SerialName("IsDelivery")
    val isDelivery: Boolean,
    @SerialName("IsCollection")
    val isCollection: Boolean,
    @SerialName("OpeningTime")
    val openingTime: String? = null,
    @SerialName("OpeningTimeIso")
    val openingTimeIso: String? = null,
    @SerialName("DeliveryOpeningTime")
    val deliveryOpeningTime: String? = null,
    @SerialName("Logo")
    val logo: List<ApiLogo>? = null,
    @SerialName("UniqueName")
    val uniqueName: String? = null,
    @SerialName("Deals")
    val deals: List<ApiDeal>? = null,
    @SerialName("IsHalal")
    val isHalal: Boolean? = null,
    @SerialName("IsNew")
    val isNew: Boolean? = null,
    @SerialName("IsSponsored")
    val isSponsored: Boolean? = null,
    @SerialName("IsMenuDelDia")
    val isMenuOfTheDay: Boolean? = null,
    @SerialName("RatingAverage")
    val ratingAverage: Double? = null,
    @SerialName("RatingStars")
    val ratingStars: Double? = null,
    @SerialName("NumberOfRatings")
    val numberOfRatings: Int? = null,
    @SerialName("ReasonWhyTemporarilyOffline")
    val reasonWhyTemporarilyOffline: String? = null,
    @SerialName("DriveDistance")
    val driveDistance: Double? = null,
    @SerialName("DriveInfoCalculated")
    val driveInfoCalculated: Boolean? = null,
    @SerialName("IsFreeDelivery")
    val freeDelivery: Boolean? = null,
    @SerialName("IsPremier")
    val isPremier: Boolean? = null,
    @SerialName("Tags")
    val tags: List<String>? = null,
    @SerialName("DeliveryZipcode")
    val deliveryPostcode: String? = null,
    @SerialName("Postcode")
    val postcode: String? = null,
    @SerialName("City")
    val city: String? = null,
    @SerialName("DeliveryWorkingTimeMinutes")
    val deliveryWorkingTimeMinutes: Int? = null,
    @SerialName("ScoreMetadata")
    val scoreMetadata: ScoreMetadata? = null,
    @SerialName("ScoreMetaData")
    val metaData: List<ApiMetaDataKeyValue>? = null,
    @SerialName("DeliveryEtaMinutes")
    val deliveryEtaMinutes: ApiDeliveryEtaMinutes? = null
)
