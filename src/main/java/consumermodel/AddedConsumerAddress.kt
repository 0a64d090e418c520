package consumermodel

/** The server's answer to a new saved address: the id it was given. */
data class AddedConsumerAddress(
    val addressId: Long,
)
