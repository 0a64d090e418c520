/*
 * Pairs the AddressInfo address, postcode and city with latitude and longitude coordinates.
 */
package menu.display

import address.AddressInfo

data class DisplayLocation(
    override val address: String,
    override val postcode: String,
    override val city: String,
    val latitude: Double,
    val longitude: Double,
) : AddressInfo
