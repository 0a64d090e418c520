/*
 * Carries the fields for a consumer update, and each of them may be null.
 */
package app.consumer

data class ConsumerUpdateRequest(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
)
