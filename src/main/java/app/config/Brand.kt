/*
 * A closed set of brands, each object carrying a fixed display name.
 */
package app.config

sealed class Brand(val name: String) {
    object GermanSpeakingBrand : Brand("Kochbox")
    object MainBrand : Brand("Dishly")
    object OceaniaBrand : Brand("Plattera")
}
