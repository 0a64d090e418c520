package mapping

import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

/** The saved address with every field as it is, for the address screens. */
fun ConsumerAddress.toDestinationAddress(): AddressDestination.Address = AddressDestination.Address(
    addressId = addressId,
    addressName = addressName,
    line1 = line1,
    line2 = line2,
    line3 = line3,
    line4 = line4,
    city = city,
    zipCode = zipCode,
    entrance = entrance,
    floor = floor,
    door = door,
    companyName = companyName,
    block = block,
    flatNumber = flatNumber,
    intercom = intercom,
    apartmentName = apartmentName,
    accessCode = accessCode,
    isDefault = isDefault,
    latitude = latitude,
    longitude = longitude,
)
