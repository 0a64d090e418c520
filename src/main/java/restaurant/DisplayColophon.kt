/*
 * Carries a restaurant's legal and contact details as ColophonInfo, where the names, email,
 * dispute and trader links are required and the rest nullable.
 */
package restaurant

import colophon.ColophonInfo

data class DisplayColophon(
  override val restaurantName: String,
  override val legalName: String,
  override val legalRepresentative: String?,
  override val customerFacingEmail: String,
  override val legalAddress: DisplayRestaurantLocation?,
  override val faxNumber: String?,
  override val companyRegister: String?,
  override val companyRegisterNumber: String?,
  override val vatNumber: String?,
  override val disputeResolutionUrl: String,
  override val traderStatusLink: String
) : ColophonInfo
