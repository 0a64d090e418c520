/*
 * One error entry made of a numeric code and a message, both defaulted so either can be omitted.
 */
package app.consumer

data class PaycodeError(
    val code: Int = 0,
    val message: String = ""
)
