/*
 * Models a consumer's status as one of four cases, each keeping the raw string it was built from.
 */
package app.consumer

sealed class ConsumerStatus(
    open val raw: String,
) {
    data class NewConsumer(override val raw: String) : ConsumerStatus(raw)

    data class ReturnConsumer(override val raw: String) : ConsumerStatus(raw)

    data class Undefined(override val raw: String) : ConsumerStatus(raw)

    data class UnknownMapping(override val raw: String) : ConsumerStatus(raw)
}
