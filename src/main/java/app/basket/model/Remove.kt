package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * basketProductId identifies an entry already in the basket, not the catalogue product.
 */
data class Remove(
    @c_2("Date")             val date: String,
    @c_2("BasketProductId")  val basketProductId: String
)
