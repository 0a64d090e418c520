/*
 * Data-class AppEvent carrying a phone number and an allergen URL string.
 */
package app.events3

data class AllergensSelectedEvent(
    val phoneNumber: String,
    val allergenUrl: String,
) : AppEvent()
