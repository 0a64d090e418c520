/*
 * Pairs address, postcode and city text with latitude and longitude doubles.
 */
package app.menu.domain

data class DomainLocation(
    val address: String,
    val postcode: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
