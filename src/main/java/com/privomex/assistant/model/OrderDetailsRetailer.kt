/*
 * Holds the retailer details of an order as a serializable data class, with nested address,
 * capabilities, image and cuisine values.
 */
package com.privomex.assistant.model

import kotlinx.serialization.Serializable

/**
 * Only id, seoName and displayName must be present when decoding; any other missing field takes
 * its default, so an absent isClosed reads as closed.
 */
@Serializable
data class OrderDetailsRetailer(
    val id: String,
    val seoName: String,
    val displayName: String,
    val restaurantImage: OrderDetailsRetailerImages? = null,
    val contactNumber: String? = null,
    val timeZone: String? = null,
    val nextOpensAt: String? = null,
    val nextClosesAt: String? = null,
    val isClosed: Boolean = true,
    val postalAddress: OrderDetailsRetailerAddressInfo = OrderDetailsRetailerAddressInfo(),
    val capabilities: OrderDetailsRetailerCapabilities = OrderDetailsRetailerCapabilities(),
    val cuisine: List<OrderDetailsRetailerCuisine> = emptyList(),
    val brandId: String? = null,
    val brandName: String? = null,
    val storefrontType: String? = null,
)
