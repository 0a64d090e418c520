/*
 * Sealed offer hierarchy with two data subclasses, each exposing offerType as a String, so a when
 * over Offer can be exhaustive.
 */
package menu.display

sealed class Offer {

    abstract val offerType: String

    data class BuiltOnBackendOffer(
        val description: String,
        override val offerType: String
    ) : Offer() {
        /**
         * Replaces the generated toString and prints BuiltOnBackend, without the Offer suffix.
         */
        override fun toString(): String = "BuiltOnBackend(description=$description, offerType=$offerType)"
    }

    data class FreeDeliveryOffer(
        val qualifyingValue: Double,
        override val offerType: String
    ) : Offer() {
        /**
         * For example, qualifyingValue 15.0 and offerType "x" print
         * FreeDelivery(qualifyingValue=15.0, offerType=x).
         */
        override fun toString(): String = "FreeDelivery(qualifyingValue=$qualifyingValue, offerType=$offerType)"
    }
}
