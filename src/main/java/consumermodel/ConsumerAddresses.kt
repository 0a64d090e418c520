package consumermodel

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/** The signed-in consumer's saved delivery addresses, in the order the server keeps them. */
data class ConsumerAddresses(
    val addresses: List<ConsumerAddress>,
)
