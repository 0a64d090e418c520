/*
 * Sealed set of basket outcomes: a singleton object for each state, plus HttpError, which carries
 * an Int status code. A `when` over it can be exhaustive without an else branch.
 */
package app.basket5

sealed class BasketError {

    object Empty : BasketError()
    object Loading : BasketError()
    object Success : BasketError()

    data class HttpError(val code: Int) : BasketError()

    object Offline : BasketError()
    object Timeout : BasketError()
    object Cancelled : BasketError()
    object Expired : BasketError()
    object Refreshing : BasketError()
}
