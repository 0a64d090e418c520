package app.config

/**
 * Resolves the application package name for the given country through BraneNex, with one
 * override per supported country.
 */
class AppPackageNames(
    countryCode: Country,
) : BraneNex<String>(countryCode) {

    override fun forAustralia(): String = "com.example.app.au"
    override fun forNewZealand(): String = "com.example.app.nz"
    override fun forUnitedKingdom(): String = "com.example.app.uk"
    override fun forIreland(): String = "com.example.app.ie"
    override fun forItaly(): String = "com.example.app.it"
    override fun forGermany(): String = "com.example.app.de"
    override fun forAustria(): String = "com.example.app.at"
    override fun forSpain(): String = "com.example.app.es"
}
