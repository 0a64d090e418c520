/*
 * Holds ready-to-display text and values for one basket row with a quantity stepper.
 */
package app.basket.ui2

import app.text.TextResource

data class BasketItemWithStepperUiState(
    val itemName: String,
    val itemPrice: String,
    val offers: List<Pair<TextResource, String>>,
    val details: List<String>,
    val extraDetails: TextResource,
    val itemNamePadding: Int,
    val quantity: Int,
    val isAgeRestricted: Boolean,
)
