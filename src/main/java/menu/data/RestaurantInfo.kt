/*
 * Describes a restaurant as Gson reads it, with its nested Location, tags, cuisine types, images
 * and status flags. Fields that may be absent are kept private and nullable. Public getters turn a
 * missing allergen contact, licence id, energy unit or store-front type into an empty string or a
 * fixed default, computed on each read.
 */
package menu.data

import com.google.gson.annotations.SerializedName
import rewards.store.StoreType

/**
 * Tags, logoUrl, bannerUrl and colophon stay publicly nullable with no fallback, so callers must
 * check them for null. newUntilDate is kept as a raw string and is not parsed here.
 */
data class RestaurantInfo(@SerializedName("Name") val name: String,
                          @SerializedName("SeoName") val seoName: String,
                          @SerializedName("Description") private val description: String?,
                          @SerializedName("Location") val location: Location,
                          @SerializedName("TimeZone") val timeZone: String,
                          @SerializedName("Tags") val tags: List<String>?,
                          @SerializedName("AllergenPhoneNumber") private val _allergenPhoneNumber: String?,
                          @SerializedName("AllergenUrl") private val _allergenUrl: String?,
                          @SerializedName("CuisineTypes") val cuisineTypes: List<CuisineType>,
                          @SerializedName("LogoUrl") val logoUrl: String?,
                          @SerializedName("BannerUrl") val bannerUrl: String?,
                          @SerializedName("PaymentOptions") private val paymentOptions: List<String>,
                          @SerializedName("NewUntilDate") val newUntilDate: String,
                          @SerializedName("IsOffline") val isOffline: Boolean,
                          @SerializedName("AlcoholLicenseId") private val _alcoholLicenseId: String?,
                          @SerializedName("IsHalal") val isHalal: Boolean,
                          @SerializedName("EnergyUnits") private val _energyUnits: CalorieUnit?,
                          @SerializedName("StoreFrontType") private val _storeFrontType: StoreType?,
                          @SerializedName("Colophon") val colophon: Colophon?) {

    // Missing values in the response fall back to defaults.
    val allergenPhoneNumber: String
        get() = _allergenPhoneNumber ?: ""

    val allergenUrl: String
        get() = _allergenUrl ?: ""

    val alcoholLicenseId: String
        get() = _alcoholLicenseId ?: ""

    val energyUnits: CalorieUnit
        get() = _energyUnits ?: CalorieUnit.NONE

    // A missing store-front type reads as StoreType.RESTAURANT, so callers cannot tell it apart
    // from an explicit restaurant value.
    val storeFrontType: StoreType
        get() = _storeFrontType ?: StoreType.RESTAURANT
}
