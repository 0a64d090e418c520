package app.basket.model

import gh.c_2

/**
 * basketProductId identifies an entry already in the basket, not the catalogue product.
 */
data class Remove(
    @c_2("Date")             val date: String,
    @c_2("BasketProductId")  val basketProductId: String
)
