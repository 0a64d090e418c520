/*
 * Holds an amount, a message and a list of errors, all nullable and defaulting to null, so any of
 * them may be absent.
 */
package app.consumer

data class PaycodeResponse(
    val amount: Float? = null,
    val message: String? = null,
    val errors: List<PaycodeError>? = null
)
