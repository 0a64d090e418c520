/*
 * Maps consumer details, turning a null id, name or time zone into an empty string. Email and
 * contact number are kept as received, and the delivery address goes to AddressInfoMapper.
 */
package app.order.mapper

import app.order2.ConsumerInfo
import com.renvalio.ordersapi.data.remote.model.ConsumerInfoResponse

class ConsumerInfoMapper(private val addressInfoMapper: AddressInfoMapper) {
    fun toConsumerInfo(input: ConsumerInfoResponse) = with(input) {
        ConsumerInfo(
            consumerId = consumerId ?: "",
            name = name ?: "",
            email = email,
            contactNumber = contactNumber,
            timeZone = timeZone ?: "",
            deliveryAddress = addressInfoMapper.map(deliveryAddress)
        )
    }
}
