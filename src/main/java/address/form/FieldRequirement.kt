/*
 * Wraps an AddressRequirement in a subtype named after its form field, so each field's requirement
 * is a distinct type with the same payload.
 */
package address.form

/**
 * Subclasses pass requirement to the private base property; as data classes, City(r) and Line(r)
 * are unequal despite sharing r.
 */
sealed class FieldRequirement(private val requirement: AddressRequirement) {
    data class AddressName(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class City(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class CompanyName(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Delete(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Door(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Entrance(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Floor(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class HelpPostCode(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Line(val requirement: AddressRequirement) : FieldRequirement(requirement)
    data class Postcode(val requirement: AddressRequirement) : FieldRequirement(requirement)
}
