package address.form

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/** The address as the form's fields hold it. */
data class DisplayAddress(
    val addressName: String,
    val line1: String,
    val line2: String,
    val line3: String,
    val line4: String,
    val city: String,
    val postcode: String,
    val entrance: String,
    val door: String,
    val floor: String,
    val companyName: String,
) {
    /** The fields over [address] (the saved address being edited, or none for a new one); empty fields are left out. */
    fun toConsumerAddress(address: ConsumerAddress?) = ConsumerAddress(
        addressId = address?.addressId,
        addressName = addressName,
        line1 = line1.ifBlank { null },
        line2 = line2.ifBlank { null },
        line3 = line3.ifBlank { null },
        line4 = line4.ifBlank { null },
        city = city.ifBlank { null },
        zipCode = postcode.ifBlank { null },
        entrance = entrance.ifBlank { null },
        floor = floor.ifBlank { null },
        door = door.ifBlank { null },
        companyName = companyName.ifBlank { null },
        block = address?.block,
        flatNumber = address?.flatNumber,
        intercom = address?.intercom,
        apartmentName = address?.apartmentName,
        accessCode = address?.accessCode,
        isDefault = address?.isDefault,
        latitude = address?.latitude ?: Double.MAX_VALUE,
        longitude = address?.longitude ?: Double.MAX_VALUE,
    )
}
