/*
 * Carries a restaurant's identity, contact, opening, address, capability and cuisine data as a
 * value. It also derives a grocery flag from the storefront type string. Images, opening times,
 * brand and storefront type may be null.
 */
package app.order2

import app.orderstatus.StorefrontType

// ---------------------------
// Restaurant Info
// ---------------------------
data class RestaurantInfo(
    val id: String,
    val seoName: String,
    val displayName: String,
    val restaurantImages: RestaurantImages?,
    val contactNumber: String,
    val timeZone: String,
    val nextOpensAt: String?,
    val nextClosesAt: String?,
    val isClosed: Boolean,
    val postalAddress: AddressInfo,
    val capabilities: Capabilities,
    val cuisine: List<Cuisine2>,
    val brandId: String?,
    val brandName: String?,
    val storefrontType: String?
) {
    /**
     * Recomputed on every read by passing storefrontType to StorefrontType.fromValue, and true
     * only when that returns GROCERY.
     */
    val isGrocery get() = StorefrontType.fromValue(storefrontType) == StorefrontType.GROCERY
}
