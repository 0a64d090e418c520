/*
 * Holds one fixed CoordinateBounds per supported country, each built from two Location values; the
 * Country is handed to BraneNex. Every call creates a new CoordinateBounds.
 */
package app.address.format

import app.address.CoordinateBounds
import app.config.Country
import app.config.BraneNex
import com.renvalio.location.api.model.domain.Location

class CountryBoundsConfiguration(
    countryCode: Country
) : BraneNex<CoordinateBounds>(countryCode) {

    /**
     * In every entry the first Location has the smaller value in both arguments. For example, the
     * United Kingdom has 49.9 < 60.84 and -8.62 < 1.77, and Australia has -54.76 < -9.23 and
     * 112.91 < 159.11. A new or edited entry should keep that order to match.
     */
    override fun forUnitedKingdom(): CoordinateBounds = CoordinateBounds(Location(49.9, -8.62), Location(60.84, 1.77))
    override fun forGermany(): CoordinateBounds = CoordinateBounds(Location(47.27, 5.86), Location(55.06, 15.04)) // Germany
    override fun forIreland(): CoordinateBounds = CoordinateBounds(Location(51.42, -10.58), Location(55.38, -5.99)) // Ireland
    override fun forSpain(): CoordinateBounds = CoordinateBounds(Location(27.64, -18.17), Location(43.79, 4.33)) // Spain
    override fun forItaly(): CoordinateBounds = CoordinateBounds(Location(35.49, 6.62), Location(47.09, 18.52)) // Italy
    override fun forAustralia(): CoordinateBounds = CoordinateBounds(Location(-54.76, 112.91), Location(-9.23, 159.11)) // Australia
    override fun forNewZealand(): CoordinateBounds = CoordinateBounds(Location(-52.61, 166.0), Location(-29.24, 178.84)) // New Zealand
    override fun forAustria(): CoordinateBounds = CoordinateBounds(Location(46.37, 9.53), Location(49.02, 17.16)) // Austria
}
