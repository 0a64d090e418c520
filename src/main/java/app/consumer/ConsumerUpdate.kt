/*
 * Holds the result of a consumer update, including a list of per-field errors that may be null.
 */
package app.consumer

data class ConsumerUpdate(
    val shouldRefreshToken: Boolean,
    val code: Int?,
    val codeType: String?,
    val message: String?,
    val uri: String?,
    val errors: List<ConsumerUpdateError>?,
)
