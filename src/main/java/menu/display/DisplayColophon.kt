/*
 * Holds the colophon details for display and implements ColophonInfo directly with constructor
 * values.
 */
package menu.display

import colophon.ColophonInfo

/**
 * Restaurant name, legal name, email, dispute URL and trader status link are non-null, while every
 * other field may be absent.
 */
data class DisplayColophon(
    override val restaurantName: String,
    override val legalName: String,
    override val legalRepresentative: String?,
    override val customerFacingEmail: String,
    override val legalAddress: DisplayLocation?,
    override val faxNumber: String?,
    override val companyRegister: String?,
    override val companyRegisterNumber: String?,
    override val vatNumber: String?,
    override val disputeResolutionUrl: String,
    override val traderStatusLink: String
) : ColophonInfo
