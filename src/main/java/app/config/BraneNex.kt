/*
 * Maps every Country to a value of type T. Subclasses supply one value per country, and forCountry
 * picks the value for the country given at construction.
 */
package app.config

abstract class BraneNex<T>(private val countryCode: Country) {

    abstract fun forAustralia(): T

    abstract fun forAustria(): T

    abstract fun forGermany(): T

    abstract fun forIreland(): T

    abstract fun forItaly(): T

    abstract fun forNewZealand(): T

    abstract fun forSpain(): T

    abstract fun forUnitedKingdom(): T

    /**
     * The when is exhaustive over Country, so adding a country stops this and every subclass from
     * compiling until the case is handled.
     */
    fun forCountry(): T = when (countryCode) {
        Country.AT -> forAustria()
        Country.AU -> forAustralia()
        Country.DE -> forGermany()
        Country.ES -> forSpain()
        Country.IE -> forIreland()
        Country.IT -> forItaly()
        Country.NZ -> forNewZealand()
        Country.UK -> forUnitedKingdom()
    }
}
