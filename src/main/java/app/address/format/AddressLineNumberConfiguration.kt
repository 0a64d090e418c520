/*
 * Supplies, per country, a function that picks one line out of a ConsumerAddress. The Country is
 * handed to BraneNex, and a caller applies the returned function to each address. A null line
 * gives null.
 */
package app.address.format

import app.config.Country
import app.config.BraneNex
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class AddressLineNumberConfiguration(
    private val countryCode: Country
) : BraneNex<(ConsumerAddress) -> String?>(countryCode) {

    override fun forUnitedKingdom(): (ConsumerAddress) -> String? = { it.line1 }

    override fun forIreland(): (ConsumerAddress) -> String? = { it.line1 }
    override fun forGermany(): (ConsumerAddress) -> String? = { it.line1 }
    override fun forSpain(): (ConsumerAddress) -> String? = { it.line1 }
    /**
     * Italy alone reads line2; every other country reads line1.
     */
    override fun forItaly(): (ConsumerAddress) -> String? = { it.line2 }
    override fun forAustralia(): (ConsumerAddress) -> String? = { it.line1 }
    override fun forNewZealand(): (ConsumerAddress) -> String? = { it.line1 }
    override fun forAustria(): (ConsumerAddress) -> String? = { it.line1 }
}
