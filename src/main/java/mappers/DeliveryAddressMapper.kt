/*
 * Copies an address handed back by the address screens into the consumer's saved-address model,
 * field by field under the same names.
 */
package mappers

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/** The address the address screens hand back, as the consumer's saved address. */
object DeliveryAddressMapper {

    /**
     * No field is checked or defaulted, so nulls, the default flag and the coordinates pass
     * through as given. This reverses toDestinationAddress.
     */
    fun map(address: AddressDestination.Address): ConsumerAddress = ConsumerAddress(
        addressId = address.addressId,
        addressName = address.addressName,
        line1 = address.line1,
        line2 = address.line2,
        line3 = address.line3,
        line4 = address.line4,
        city = address.city,
        zipCode = address.zipCode,
        entrance = address.entrance,
        floor = address.floor,
        door = address.door,
        companyName = address.companyName,
        block = address.block,
        flatNumber = address.flatNumber,
        intercom = address.intercom,
        apartmentName = address.apartmentName,
        accessCode = address.accessCode,
        isDefault = address.isDefault,
        latitude = address.latitude,
        longitude = address.longitude,
    )
}
