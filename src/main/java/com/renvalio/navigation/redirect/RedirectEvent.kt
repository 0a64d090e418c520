/*
 * Redirect outcomes are either NotFound or a Search holding coordinates, postcode and an optional
 * city, or a postcode alone. Both Search subclasses keep isMostRecentSearch at its default of
 * true.
 */
package com.renvalio.navigation.redirect

sealed interface RedirectEvent {

    object NotFound : RedirectEvent

    sealed class Search(val isMostRecentSearch: Boolean = true) : RedirectEvent {

        data class LatLong(
            val latitude: Double,
            val longitude: Double,
            val postcode: String,
            val city: String?
        ) : Search()

        data class PostCode(
            val postcode: String
        ) : Search()
    }
}
