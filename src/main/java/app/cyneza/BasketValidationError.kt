package app.cyneza

/**
 * Why the group basket cannot go to checkout yet.
 */
sealed class BasketValidationError {
    object MealItemRequired : BasketValidationError()

    data class MinimumOrderNotMet(val amount: Double) : BasketValidationError()
}
