/*
 * Store categories, stored by Gson as "Restaurant" and "Grocery".
 */
package rewards.store

import com.google.gson.annotations.SerializedName

enum class StoreType{
  @SerializedName("Restaurant") RESTAURANT,
  @SerializedName("Grocery") GROCERY,
}
