/*
 * Gson-mapped flag saying whether one service type is temporarily offline.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class TempOfflineItem(
  @SerializedName("ServiceType")
  val serviceType: String,
  @SerializedName("IsTempOffline")
  val isTempOffline: Boolean
)
