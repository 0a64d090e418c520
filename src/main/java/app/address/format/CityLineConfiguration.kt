/*
 * Supplies, per country, a function that reads the city part of a ConsumerAddress, for a caller to
 * apply to each address; the Country is handed to BraneNex.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class CityLineConfiguration(
    private val countryCode: Country
) : BraneNex<(ConsumerAddress) -> String?>(countryCode) {

    override fun forUnitedKingdom(): (ConsumerAddress) -> String? = { it.city }

    override fun forGermany(): (ConsumerAddress) -> String? = { it.city }
    override fun forIreland(): (ConsumerAddress) -> String? = { it.city }
    override fun forSpain(): (ConsumerAddress) -> String? = { it.city }
    override fun forItaly(): (ConsumerAddress) -> String? = { it.city }

    /**
     * Australia reads line3 instead of city, so the city field of an Australian address is ignored
     * here.
     */
    override fun forAustralia(): (ConsumerAddress) -> String? = { it.line3 }
    override fun forNewZealand(): (ConsumerAddress) -> String? = { it.city }
    override fun forAustria(): (ConsumerAddress) -> String?  = { it.city }
}
