/*
 * Holds the title, text, image, promo code and link shown in a card's modal.
 */
package app.promocard

data class DisplayModal(
    val title: String,
    val message: String?,
    val imageUri: String?,
    val promoCode: String?,
    val link: String?,
    val linkText: String?,
)
