/*
 * Builds one fixed set of address-form hint strings for each supported country, plus an unsuffixed
 * set that serves the United Kingdom, and returns them through the per-country methods it
 * overrides from BraneNex. The country code goes to the BraneNex constructor, while the Resources
 * object is used only inside init and is not kept. All eight AddressHints objects are built
 * eagerly there, so each for-method is a plain field read that returns the same instance on every
 * call. Because the strings are resolved once against the Resources passed in, a different locale
 * needs a new provider.
 */
package app.address3

import android.content.res.Resources
import address.form.AddressHints
import app.config.Country
import app.config.BraneNex
import address.book.R

/**
CountryHintProvider is used to return country-specific hint text.

Extending BraneNex allows use of country-specific methods.
 */
class CountryHintProvider(countryCode: Country, resources: Resources)
    : BraneNex<AddressHints>(countryCode) {

    /**
     * These fields have no initialiser and are assigned only in the init block below. Anything
     * that calls the for-methods before that block has run, such as the BraneNex constructor,
     * would read them before they are assigned.
     */
    private val hintsAt: AddressHints
    private val hintsAu: AddressHints
    private val hintsDe: AddressHints
    private val hintsEs: AddressHints
    private val hintsIe: AddressHints
    private val hintsIt: AddressHints
    private val hintsNz: AddressHints
    /**
     * Unlike the other seven fields, this one is read from resource names that carry no country
     * suffix.
     */
    private val hintsDefault: AddressHints

    /**
     * Each method only returns a field filled in init, so repeated calls cost nothing and hand
     * back the identical object, not a fresh copy.
     */
    override fun forAustria(): AddressHints = hintsAt
    override fun forAustralia(): AddressHints = hintsAu
    override fun forGermany(): AddressHints = hintsDe
    override fun forSpain(): AddressHints = hintsEs
    override fun forIreland(): AddressHints = hintsIe
    override fun forItaly(): AddressHints = hintsIt
    override fun forNewZealand(): AddressHints = hintsNz
    /**
     * The United Kingdom has no hint set of its own and gets the unsuffixed default strings.
     */
    override fun forUnitedKingdom(): AddressHints = hintsDefault

    /**
     * Runs eighty getString lookups at construction, eight sets of ten strings each. A missing
     * resource id fails here, when the provider is created, rather than when a country's hints are
     * first requested.
     */
    init {
        hintsAt = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_at),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_at),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_at),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_at),
            resources.getString(R.string.global_address_book_hint_city_at),
            resources.getString(R.string.global_address_book_hint_postcode_at),
            resources.getString(R.string.global_address_book_hint_entrance_at),
            resources.getString(R.string.global_address_book_hint_door_at),
            resources.getString(R.string.global_address_book_hint_floor_at),
            resources.getString(R.string.global_address_book_hint_company_name_at)
        )
        hintsAu = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_au),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_au),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_au),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_au),
            resources.getString(R.string.global_address_book_hint_city_au),
            resources.getString(R.string.global_address_book_hint_postcode_au),
            resources.getString(R.string.global_address_book_hint_entrance_au),
            resources.getString(R.string.global_address_book_hint_door_au),
            resources.getString(R.string.global_address_book_hint_floor_au),
            resources.getString(R.string.global_address_book_hint_company_name_au)
        )
        hintsDe = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_de),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_de),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_de),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_de),
            resources.getString(R.string.global_address_book_hint_city_de),
            resources.getString(R.string.global_address_book_hint_postcode_de),
            resources.getString(R.string.global_address_book_hint_entrance_de),
            resources.getString(R.string.global_address_book_hint_door_de),
            resources.getString(R.string.global_address_book_hint_floor_de),
            resources.getString(R.string.global_address_book_hint_company_name_de)
        )
        hintsEs = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_es),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_es),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_es),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_es),
            resources.getString(R.string.global_address_book_hint_city_es),
            resources.getString(R.string.global_address_book_hint_postcode_es),
            resources.getString(R.string.global_address_book_hint_entrance_es),
            resources.getString(R.string.global_address_book_hint_door_es),
            resources.getString(R.string.global_address_book_hint_floor_es),
            resources.getString(R.string.global_address_book_hint_company_name_es)
        )
        hintsIe = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_ie),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_ie),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_ie),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_ie),
            resources.getString(R.string.global_address_book_hint_city_ie),
            resources.getString(R.string.global_address_book_hint_postcode_ie),
            resources.getString(R.string.global_address_book_hint_entrance_ie),
            resources.getString(R.string.global_address_book_hint_door_ie),
            resources.getString(R.string.global_address_book_hint_floor_ie),
            resources.getString(R.string.global_address_book_hint_company_name_ie)
        )
        hintsIt = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_it),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_it),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_it),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_it),
            resources.getString(R.string.global_address_book_hint_city_it),
            resources.getString(R.string.global_address_book_hint_postcode_it),
            resources.getString(R.string.global_address_book_hint_entrance_it),
            resources.getString(R.string.global_address_book_hint_door_it),
            resources.getString(R.string.global_address_book_hint_floor_it),
            resources.getString(R.string.global_address_book_hint_company_name_it)
        )
        hintsNz = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1_nz),
            resources.getString(R.string.global_address_book_hint_street_address_line_2_nz),
            resources.getString(R.string.global_address_book_hint_street_address_line_3_nz),
            resources.getString(R.string.global_address_book_hint_street_address_line_4_nz),
            resources.getString(R.string.global_address_book_hint_city_nz),
            resources.getString(R.string.global_address_book_hint_postcode_nz),
            resources.getString(R.string.global_address_book_hint_entrance_nz),
            resources.getString(R.string.global_address_book_hint_door_nz),
            resources.getString(R.string.global_address_book_hint_floor_nz),
            resources.getString(R.string.global_address_book_hint_company_name_nz)
        )
        // This block uses the same ten keys as the blocks above without the two-letter suffix.
        // Adding a country means a new field, a new block here and a new override above, with
        // resources under the matching suffix.
        hintsDefault = AddressHints(
            resources.getString(R.string.global_address_book_hint_street_address_line_1),
            resources.getString(R.string.global_address_book_hint_street_address_line_2),
            resources.getString(R.string.global_address_book_hint_street_address_line_3),
            resources.getString(R.string.global_address_book_hint_street_address_line_4),
            resources.getString(R.string.global_address_book_hint_city),
            resources.getString(R.string.global_address_book_hint_postcode),
            resources.getString(R.string.global_address_book_hint_entrance),
            resources.getString(R.string.global_address_book_hint_door),
            resources.getString(R.string.global_address_book_hint_floor),
            resources.getString(R.string.global_address_book_hint_company_name)
        )
    }
}
