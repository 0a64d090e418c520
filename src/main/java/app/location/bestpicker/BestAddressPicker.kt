/*
 * Contract for recording the chosen delivery address and for choosing a best one from a list.
 */
package app.location.bestpicker

import com.renvalio.consumer.api.repository.model.ConsumerAddress

interface BestAddressPicker {
    suspend fun updateLastSelectedAddress(address: ConsumerAddress)
    suspend fun pickBestAddress(addresses: List<ConsumerAddress>): ConsumerAddress?
}
