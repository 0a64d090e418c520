/*
 * Serializable data class for one retailer's identity, address, cuisines, rating, open-state flags
 * and delivery terms, plus a shared EMPTY instance with every field blank, false or zero.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, only cuisines has a default, so input may omit it and get an empty
 * list; a missing value for any other field makes decoding fail.
 */
@Serializable
data class Retailer(
    val name: String,
    val uniqueName: String,
    val id: String,
    val firstAddressLine: String,
    val city: String,
    val postcode: String,
    val logoUrl: String,
    val cuisines: List<Cuisine> = emptyList(),
    val starRating: Double,
    val ratingCount: Int,
    val isOpenForCollection: Boolean,
    val isOpenForDelivery: Boolean,
    val isTemporarilyOffline: Boolean,
    val isOpenNowForPreorder: Boolean,
    val isNew: Boolean,
    val deliveryCost: Double,
    val minimumDeliveryValue: Double,
    val driveDistanceMeters: Double,
    val deliveryEtaMinutes: DeliveryEtaMinutes
) {
    companion object {
        /**
         * One instance shared by all callers. Data class equality compares fields, so any Retailer
         * with these same values equals EMPTY.
         */
        val EMPTY = Retailer(
            name = "",
            uniqueName = "",
            id = "",
            firstAddressLine = "",
            city = "",
            postcode = "",
            logoUrl = "",
            cuisines = emptyList(),
            starRating = 0.0,
            ratingCount = 0,
            isOpenForCollection = false,
            isOpenForDelivery = false,
            isTemporarilyOffline = false,
            isOpenNowForPreorder = false,
            isNew = false,
            deliveryCost = 0.0,
            minimumDeliveryValue = 0.0,
            driveDistanceMeters = 0.0,
            deliveryEtaMinutes = DeliveryEtaMinutes(0, 0, 0)
        )
    }
}
