package app.order.mapper

import app.order2.AddressInfo
import com.renvalio.ordersapi.data.remote.model.AddressInfoResponse

class AddressInfoMapper(private val geoPositionMapper: GeoPositionMapper) {

    /**
     * Missing text fields become empty strings. A missing geo position stays null rather than
     * becoming a default point.
     */
    fun map(input: AddressInfoResponse): AddressInfo {
        return AddressInfo(
            addressLines = input.addressLines,
            countryName = input.countryName.orEmpty(),
            postcode = input.postcode.orEmpty(),
            formattedAddress = input.formattedAddress.orEmpty(),
            maskedAddress = input.maskedAddress.orEmpty(),
            countryCode = input.countryCode.orEmpty(),
            geoPosition = input.geoPosition?.let { geoPositionMapper.map(it) }
        )
    }
}
