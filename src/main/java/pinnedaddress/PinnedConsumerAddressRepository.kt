package pinnedaddress

import app.address2.PinnedConsumerAddressQuery
import app.config.Country
import app.config.toTenantName
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.api.model.domain.pinnedconsumeraddress.PinnedConsumerAddress

/**
 * The map pins of saved addresses for this country (pins stored before tenants were recorded
 * count for every country).
 */
class PinnedConsumerAddressRepository(
    private val pinnedConsumerAddressDao: PinnedConsumerAddressDao,
    private val countryCode: Country
) {
    /**
     * The pin of exactly this address, all six parts equal.
     */
    suspend fun getPinnedConsumerAddress(query: PinnedConsumerAddressQuery): PinnedConsumerAddress? =
        pinnedConsumerAddressDao.find(
            query.city,
            query.postcode,
            query.addressLine1,
            query.addressLine2,
            query.addressLine3,
            query.addressLine4,
            countryCode.toTenantName()
        )?.toPinnedConsumerAddress()

    /**
     * A looser match for addresses whose later lines were edited or moved: city, postcode and the
     * first line only.
     */
    suspend fun getPinnedConsumerAddressFallback(query: PinnedConsumerAddressQuery): PinnedConsumerAddress? =
        pinnedConsumerAddressDao.findByFirstLine(
            query.city,
            query.postcode,
            query.addressLine1,
            countryCode.toTenantName()
        )?.toPinnedConsumerAddress()

    /**
     * Keeps the point the user pinned for this address, in place of an earlier pin of it.
     */
    suspend fun savePinnedConsumerAddress(
        query: PinnedConsumerAddressQuery,
        formattedAddress: String,
        coordinates: Location
    ) = pinnedConsumerAddressDao.insert(
        PinnedConsumerAddressEntity(
            query.city,
            query.postcode,
            query.addressLine1,
            query.addressLine2,
            query.addressLine3,
            query.addressLine4,
            formattedAddress,
            coordinates.latitude,
            coordinates.longitude,
            countryCode.toTenantName()
        )
    )

    private fun PinnedConsumerAddressEntity.toPinnedConsumerAddress() = PinnedConsumerAddress(
        city = city,
        formattedAddress = formattedAddress,
        coordinates = Location(latitude, longitude)
    )
}
