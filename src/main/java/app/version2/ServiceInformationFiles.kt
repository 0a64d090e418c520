/*
 * Maps each Country to the service-information JSON file named by its language_region code, for
 * example UK to en_GB. The when has no else branch, so every Country needs a case here.
 */
package app.version2

import app.config.Country

/**
 * Returns the file name that serves service information for the given country
 */
public fun getServiceInformationFileName(country: Country): String {
    return when (country) {
        Country.AT -> "service-information-de_AT.json"
        Country.DE -> "service-information-de_DE.json"
        Country.AU -> "service-information-en_AU.json"
        Country.UK -> "service-information-en_GB.json"
        Country.IE -> "service-information-en_IE.json"
        Country.NZ -> "service-information-en_NZ.json"
        Country.ES -> "service-information-es_ES.json"
        Country.IT -> "service-information-it_IT.json"
    }
}
