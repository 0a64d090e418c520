/*
 * Converts an address response into the app's address model, turning each missing text field into
 * an empty string and passing address lines through unchanged.
 */
package app.order.mapper

import app.order2.AddressInfo
import com.renvalio.ordersapi.data.remote.model.AddressInfoResponse

class AddressInfoMapper(private val geoPositionMapper: GeoPositionMapper) {

    fun map(input: AddressInfoResponse): AddressInfo {
        // A null geoPosition leaves location null; otherwise the injected position mapper builds
        // it.
        return AddressInfo(
            addressLines = input.addressLines,
            city = input.city.orEmpty(),
            region = input.region.orEmpty(),
            locality = input.locality.orEmpty(),
            postalCode = input.postcode.orEmpty(),
            countryCode = input.countryCode.orEmpty(),
            location = input.geoPosition?.let { geoPositionMapper.map(it) }
        )
    }
}
