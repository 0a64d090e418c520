/*
 * Holds an address as Gson reads it: address, postcode and city as strings, plus latitude and
 * longitude as Double values.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class Location(@SerializedName("Address") val address: String,
                    @SerializedName("PostCode") val postcode: String,
                    @SerializedName("City") val city: String,
                    @SerializedName("Latitude") val latitude: Double,
                    @SerializedName("Longitude") val longitude: Double)
