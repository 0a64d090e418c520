/*
 * Holds one requirement per address form field, each typed by its own FieldRequirement subtype, so
 * a City cannot be passed where a Postcode belongs.
 */
package address.form

/**
 * The four line fields share the Line type, so their order is not checked by type.
 */
class AddressFormRequirements(
    val line1: FieldRequirement.Line,
    val line2: FieldRequirement.Line,
    val line3: FieldRequirement.Line,
    val line4: FieldRequirement.Line,
    val city: FieldRequirement.City,
    val postCode: FieldRequirement.Postcode,
    val helpPostCode: FieldRequirement.HelpPostCode,
    val entrance: FieldRequirement.Entrance,
    val door: FieldRequirement.Door,
    val floor: FieldRequirement.Floor,
    val companyName: FieldRequirement.CompanyName,
    val addressName: FieldRequirement.AddressName,
    val delete: FieldRequirement.Delete,
)
