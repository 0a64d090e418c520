package menu.data

import com.google.gson.annotations.SerializedName

/**
 * The restaurant's legal details that some countries require on the menu. Optional registry
 * details are null when the restaurant has none.
 */
data class Colophon(
    @SerializedName("RestaurantName") val restaurantName: String,
    @SerializedName("LegalName") val legalName: String?,
    @SerializedName("LegalRepresentative") val legalRepresentative: String?,
    @SerializedName("CustomerFacingEmail") val customerFacingEmail: String,
    @SerializedName("LegalAddress") val legalAddress: Location,
    @SerializedName("FaxNumber") val faxNumber: String?,
    @SerializedName("CompanyRegister") val companyRegister: String?,
    @SerializedName("CompanyRegisterNumber") val companyRegisterNumber: String?,
    @SerializedName("VatNumber") val vatNumber: String?,
    @SerializedName("DisputeResolutionUrl") val disputeResolutionUrl: String,
    @SerializedName("TraderStatusLink") val traderStatusLink: String,
)
