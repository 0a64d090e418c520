/*
 * Maps every Country to a fixed id string, with AU, IE, UK and NZ sharing one value. The when has
 * no else, so each new Country needs a case here.
 */
package serp.content

import app.config.Country

fun getCountryId(countryCode: Country): String {
    return when (countryCode) {
        Country.AU -> "5691590116241"
        Country.AT, Country.DE -> "what-is-the-status-of-restaurants-listed"
        Country.IE -> "5691590116241"
        Country.ES -> "5691641543569"
        Country.UK -> "5691590116241"
        Country.NZ -> "5691590116241"
        Country.IT -> "4978744291997"
    }
}
