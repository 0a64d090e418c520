/*
 * Chainable Result2 hooks: each runs its block only for a matching case, then returns the receiver
 * unchanged, so calls can be strung together.
 */
package app.basket5

import result.Result2 as Outcome
import result.Result2

fun <T : BasketError, Basket> Result2<T, Basket>.onSuccess(
    block: (Basket) -> Unit
): Result2<T, Basket> {
    if (this is Result2.Success) {
        block(value)
    }
    return this
}

// Runs the block only when the failure is an expired basket.
fun <T : BasketError, Basket> Result2<T, Basket>.onErrorExpired(
    block: () -> Unit
): Result2<T, Basket> {
    if (this is Result2.Failure && error is BasketError.Expired) {
        block()
    }
    return this
}

/**
 * Same check as onErrorExpired, written through the Outcome alias for the same Result2 type.
 */
fun <T : BasketError, Basket> Outcome<T, Basket>.onPendingExpired(
    block: () -> Unit
): Outcome<T, Basket> {
    if (this is Outcome.Failure && error is BasketError.Expired) {
        block()
    }
    return this
}
