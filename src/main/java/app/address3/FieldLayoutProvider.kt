/*
 * Describes, for each supported country, which address-form fields are shown and whether each one
 * is required or optional, returned through the per-country methods it overrides from BraneNex.
 * Every override builds a new AddressFormRequirements on each call, in a fixed positional order.
 * The order is four street lines, city, postcode, postcode help, entrance, door, floor, company
 * name, address name and delete. Spain, Ireland and New Zealand share one layout through
 * buildFields. The postcode-help entry in every layout takes its state from a single value fixed
 * at construction from AddressScreenFeatures.
 */
package app.address3

import address.form.AddressFormRequirements
import address.form.AddressRequirement
import address.form.AddressRequirement.GONE
import address.form.AddressRequirement.OPTIONAL
import address.form.AddressRequirement.REQUIRED
import address.form.AddressScreenFeatures
import address.form.FieldRequirement
import app.config.Country
import app.config.BraneNex

/**
FieldLayoutProvider is used to return country-specific field layout.

Extending BraneNex allows use of country-specific methods.
 */
class FieldLayoutProvider(countryCode: Country,
                          addressScreenFeatures: AddressScreenFeatures)
    : BraneNex<AddressFormRequirements>(countryCode) {

    /**
     * This value is worked out once, when the provider is built, so a later change in isEnabled()
     * is not seen by this instance. Every layout below uses it for HelpPostCode. For example, with
     * the feature off, forAustria() returns HelpPostCode(GONE).
     */
    private val fieldVisibility: AddressRequirement =
        if (addressScreenFeatures.isEnabled()) REQUIRED else GONE

    /**
     * This is the shared layout for Spain, Ireland and New Zealand. It is the same as the United
     * Kingdom layout except that address name and delete are REQUIRED instead of GONE. The four
     * Line entries are told apart only by their position.
     */
    private fun buildFields(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(GONE),
            FieldRequirement.City(REQUIRED),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(GONE),
            FieldRequirement.Door(GONE),
            FieldRequirement.Floor(GONE),
            FieldRequirement.CompanyName(GONE),
            FieldRequirement.AddressName(REQUIRED),
            FieldRequirement.Delete(REQUIRED)
        )

    /**
     * Austria keeps only the first street line, makes entrance, door, floor and company name
     * optional, and hides address name and delete.
     */
    override fun forAustria(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(GONE),
            FieldRequirement.Line(GONE),
            FieldRequirement.Line(GONE),
            FieldRequirement.City(REQUIRED),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(OPTIONAL),
            FieldRequirement.Door(OPTIONAL),
            FieldRequirement.Floor(OPTIONAL),
            FieldRequirement.CompanyName(OPTIONAL),
            FieldRequirement.AddressName(GONE),
            FieldRequirement.Delete(GONE)
        )

    override fun forAustralia(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.City(GONE),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(GONE),
            FieldRequirement.Door(GONE),
            FieldRequirement.Floor(GONE),
            FieldRequirement.CompanyName(GONE),
            FieldRequirement.AddressName(REQUIRED),
            FieldRequirement.Delete(REQUIRED)
        )

    /**
     * Germany uses a single street line, allows optional floor and company name, and hides address
     * name and delete.
     */
    override fun forGermany(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(GONE),
            FieldRequirement.Line(GONE),
            FieldRequirement.Line(GONE),
            FieldRequirement.City(REQUIRED),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(GONE),
            FieldRequirement.Door(GONE),
            FieldRequirement.Floor(OPTIONAL),
            FieldRequirement.CompanyName(OPTIONAL),
            FieldRequirement.AddressName(GONE),
            FieldRequirement.Delete(GONE)
        )

    /**
     * Spain, Ireland and New Zealand all use buildFields(), so changing one of them alone needs
     * its own constructor call here.
     */
    override fun forSpain(): AddressFormRequirements = buildFields()

    override fun forIreland(): AddressFormRequirements = buildFields()

    /**
     * Italy is the only layout that requires the second street line.
     */
    override fun forItaly(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.City(REQUIRED),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(GONE),
            FieldRequirement.Door(GONE),
            FieldRequirement.Floor(GONE),
            FieldRequirement.CompanyName(GONE),
            FieldRequirement.AddressName(REQUIRED),
            FieldRequirement.Delete(REQUIRED)
        )

    override fun forNewZealand(): AddressFormRequirements = buildFields()

    /**
     * The United Kingdom layout is the buildFields() layout with address name and delete hidden.
     */
    override fun forUnitedKingdom(): AddressFormRequirements =
        AddressFormRequirements(
            FieldRequirement.Line(REQUIRED),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(OPTIONAL),
            FieldRequirement.Line(GONE),
            FieldRequirement.City(REQUIRED),
            FieldRequirement.Postcode(REQUIRED),
            FieldRequirement.HelpPostCode(fieldVisibility),
            FieldRequirement.Entrance(GONE),
            FieldRequirement.Door(GONE),
            FieldRequirement.Floor(GONE),
            FieldRequirement.CompanyName(GONE),
            FieldRequirement.AddressName(GONE),
            FieldRequirement.Delete(GONE)
        )
}
