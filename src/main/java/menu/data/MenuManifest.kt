/*
 * Gson-mapped root of a menu payload, where each property is filled from the JSON key in its
 * annotation and nests restaurant info, menus, languages and item URLs.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class MenuManifest(
  @SerializedName("MenuVersion")
  val menuVersion: String,
  @SerializedName("RestaurantId")
  val restaurantId: String,
  @SerializedName("CountryCode")
  val countryCode: String,
  @SerializedName("RestaurantInfo")
  val restaurantInfo: RestaurantInfo,
  @SerializedName("Menus")
  val menus: List<Menu>,
  @SerializedName("Language")
  val language: String?,
  @SerializedName("FallbackLanguage")
  val fallbackLanguage: String?,
  @SerializedName("SupportedLanguages")
  val supportedLanguages: List<SupportedLanguage>?,
  @SerializedName("ItemsUrl")
  val itemsUrl: String,
  @SerializedName("ItemDetailsUrl")
  val itemDetailsUrl: String
)
