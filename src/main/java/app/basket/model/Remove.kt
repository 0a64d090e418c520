/*
 * Removes one basket line by its basket product id, with a date.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class Remove(
    @SerializedName("Date")             val date: String,
    @SerializedName("BasketProductId")  val basketProductId: String
)
