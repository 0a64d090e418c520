package addresses

import app.address.AddressType
import app.address.RecentSearchAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import location.search.migration.SaveRecentSearchUseCase

/**
 * Saves the address the user chose as the most recent search, as the address entry does, which
 * makes it the address the app searches; [onSaved] runs on the main thread once it is saved.
 */
class AddressSaver(private val saveRecentSearchUseCase: SaveRecentSearchUseCase) {

    @Suppress("LongParameterList")
    fun saveAddress(
        street: String?,
        streetNumber: String?,
        city: String?,
        postcode: String?,
        area: String?,
        latitude: Double,
        longitude: Double,
        onSaved: () -> Unit,
    ) {
        MainScope().launch {
            saveRecentSearchUseCase(
                RecentSearchAddress(
                    streetNumberOrBuilding = streetNumber.orEmpty(),
                    street = street.orEmpty(),
                    city = city.orEmpty(),
                    adminArea = area.orEmpty(),
                    postcode = postcode.orEmpty(),
                    addressLine1 = listOfNotNull(streetNumber, street).joinToString(" "),
                    latitude = latitude,
                    longitude = longitude,
                    addressType = AddressType.GOOGLE_PLACES,
                )
            )
            onSaved()
        }
    }
}
