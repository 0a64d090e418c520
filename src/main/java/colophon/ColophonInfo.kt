package colophon

import address.AddressInfo

/**
 * A restaurant's legal details (its colophon), as shown on the restaurant info screen. Name, email
 * and both links are always present; the others may be missing.
 */
interface ColophonInfo {
    val restaurantName: String
    val legalName: String
    val legalRepresentative: String?
    val customerFacingEmail: String
    val legalAddress: AddressInfo?
    val faxNumber: String?
    val companyRegister: String?
    val companyRegisterNumber: String?
    val vatNumber: String?
    val disputeResolutionUrl: String
    val traderStatusLink: String
}
