/*
 * Immutable data holder for a restaurant's legal and contact details. The nullable fields may be
 * absent, while the name, email, legal address and both links must always be supplied.
 */
package app.menu.domain

data class DomainColophon(
    val restaurantName: String,
    val legalName: String?,
    val legalRepresentative: String?,
    val customerFacingEmail: String,
    val legalAddress: DomainLocation,
    val faxNumber: String?,
    val companyRegister: String?,
    val companyRegisterNumber: String?,
    val vatNumber: String?,
    val disputeResolutionUrl: String,
    val traderStatusLink: String
)
