/*
 * Maps each supported country to the string resource for its required-postcode validation message,
 * which callers read through messageResId.
 */
package app.validation

import app.config.Country
import app.config.BraneNex
import kx.R

class CountryPostcodeMessages(private val countryCode: Country) :
    BraneNex<Int>(countryCode) {

    /**
     * Calls forCountry on every read rather than caching the id.
     */
    val messageResId: Int get() = forCountry()

    override fun forAustria(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    override fun forAustralia(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    override fun forGermany(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    override fun forSpain(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    /**
     * Ireland alone gets the eircode wording.
     */
    override fun forIreland(): Int {
        return R.string.checkout_form_validation_eircode_required
    }

    override fun forItaly(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    override fun forNewZealand(): Int {
        return R.string.checkout_form_validation_postal_code_required
    }

    /**
     * The United Kingdom uses its own postcode resource, and the remaining six countries share the
     * postal-code one.
     */
    override fun forUnitedKingdom(): Int {
        return R.string.checkout_form_validation_postcode_required
    }

}
