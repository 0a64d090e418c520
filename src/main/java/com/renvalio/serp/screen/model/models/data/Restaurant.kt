/*
 * Models one restaurant entry as decoded by kotlinx.serialization, mapping the payload's
 * capitalised keys such as "Id" and "DeliveryEtaMinutes" onto camelCase properties. Nested
 * wrapper, tag and enum types describe the structured parts of an entry. Weekday is imported under
 * the alias DayOfWeek, so that name below refers to restaurant2.Weekday.
 */
package com.renvalio.serp.screen.model.models.data

import restaurant2.Weekday as DayOfWeek
import restaurant2.Restaurant.Availability
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default are required, so decoding fails if any of them is missing from the
 * input. Properties defaulting to null may be left out and then read as null.
 */
@Serializable
data class Restaurant(
    @SerialName("Id") val id: Long,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String? = null,
    @SerialName("Availability") val availability: Availability,
    @SerialName("Status") val status: Status,
    @SerialName("ServiceType") val serviceType: ServiceType,
    @SerialName("DefaultDisplayRank") val defaultDisplayRank: Int,
    @SerialName("DealDisplayRank") val dealDisplayRank: Double,
    @SerialName("NewnessDate") val newnessDate: String,
    @SerialName("CuisineTypes") val cuisineTypes: List<CuisineType>,
    @SerialName("Labels") val labels: List<Label>,
    @SerialName("Tags") val tags: List<Tag>,
    @SerialName("Logo") val logo: List<Logo>? = null,
    @SerialName("Banner") val banner: Banner? = null,
    @SerialName("Deals") val deals: List<Deal>,
    @SerialName("Rating") val rating: Rating? = null,
    @SerialName("DeliveryOpeningDateTime") val deliveryOpeningDateTime: DeliveryOpeningDateTimeLocal? = null,
    @SerialName("CollectionOpeningDateTime") val collectionOpeningDateTime: CollectionOpeningDateTimeLocal? = null,
    @SerialName("DriveDistance") val driveDistance: Double? = null,
    @SerialName("DeliveryDetails") val deliveryDetails: DeliveryDetails,
    @SerialName("DeliveryPostcode") val deliveryPostcode: String? = null,
    @SerialName("Postcode") val postcode: String? = null,
    @SerialName("City") val city: String? = null,
    @SerialName("DeliveryType") val deliveryType: DeliveryType,
    @SerialName("ShortResultText") val shortResultText: String? = null,
    @SerialName("DeliveryEtaMinutes") val deliveryEtaMinutes: DeliveryCollectionEtaMinutes,
    @SerialName("CollectionEtaMinutes") val collectionEtaMinutes: DeliveryCollectionEtaMinutes,
    @SerialName("Dishes") val dishes: Dishes? = null,
    @SerialName("DeliveryFees") val deliveryFees: DeliveryFees? = null,
    @SerialName("Address") val address: String? = null,
) {
    // Wraps the opening time in a single "Value" key instead of holding its fields directly.
    @Serializable
    data class CollectionOpeningDateTimeLocal(
        @SerialName("Value") val value: RestaurantOpeningDateTimeLocal,
    )

    // TimeLocal stays a raw string because nothing here parses it. DaysUntilOpen, DayOfMonth and
    // Month arrive as plain integers.
    @Serializable
    data class RestaurantOpeningDateTimeLocal(
        @SerialName("TimeLocal") val timeLocal: String,
        @SerialName("DayOfWeek") val dayOfWeek: DayOfWeek,
        @SerialName("DayOfMonth") val dayOfMonth: Int,
        @SerialName("Month") val month: Int,
        @SerialName("DaysUntilOpen") val daysUntilOpen: Int,
    )

    // Has the same shape as the collection wrapper, so both decode the identical nested object.
    @Serializable
    data class DeliveryOpeningDateTimeLocal(
        @SerialName("Value") val value: RestaurantOpeningDateTimeLocal,
    )

    // Every field defaults to null, so an empty object {} decodes to a Tag with all four values
    // null.
    @Serializable
    data class Tag(
        @SerialName("DisplayName") val displayName: String? = null,
        @SerialName("Colour") val colour: String? = null,
        @SerialName("BackgroundColour") val backgroundColour: String? = null,
        @SerialName("Priority") val priority: Int? = null,
    )

    // Entries have no @SerialName, so the JSON value must match a constant name exactly, for
    // example "COMPANY".
    enum class DeliveryType {
        COMPANY,
        RESTAURANT,
        ALL,
    }

    // The JSON values inside "Labels" must match these names exactly, for example "FREE_DELIVERY".
    enum class Label {
        SPONSORED,
        NEW,
        PREMIER,
        FREE_DELIVERY,
        HALAL,
        MENU_OF_THE_DAY,
    }

    // Decoded by constant name, for example "DELIVERY_AND_COLLECTION".
    enum class ServiceType {
        DELIVERY_ONLY,
        COLLECTION_ONLY,
        DELIVERY_AND_COLLECTION,
    }

    // Decoded by constant name. A status string other than OPEN, PREORDER or OFFLINE cannot be
    // decoded.
    enum class Status {
        OPEN,
        PREORDER,
        OFFLINE,
    }
}
