/*
 * Describes one failed field by its property name, a numeric status and a message.
 */
package app.consumer

data class ConsumerUpdateError(
    val property: String,
    val status: Int,
    val message: String,
)
