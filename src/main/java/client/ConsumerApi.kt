package client

import app.consumer.CreditHistory

/**
 * The signed-in consumer's account on the consumer service.
 */
interface ConsumerApi {
    suspend fun getCreditHistory(): CreditHistory
}
