package country

/**
 * The countries the web checkout's rate prompt is shown in, by the names of app.config.Country;
 * Australia and New Zealand order under the Menulog brand.
 */
enum class Country {
    AT, AU, DE, ES, IE, IT, NZ, UK;

    fun isMenulog(): Boolean = this == AU || this == NZ
}
