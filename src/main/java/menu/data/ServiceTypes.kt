/*
 * Maps the Default, Collection and Delivery keys to one non-nullable ServiceFeeObject each.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ServiceTypes(@SerializedName("Default") val default: ServiceFeeObject,
                       @SerializedName("Collection") val collection: ServiceFeeObject,
                       @SerializedName("Delivery") val delivery: ServiceFeeObject)
