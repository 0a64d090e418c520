package app.search

import app.address.AddressAccuracy
import app.address.AddressType
import app.address.RecentSearchAddress
import app.db.recentsearch.LocationDao

/**
 * Reads and writes the recent_search table, converting rows to RecentSearchAddress values.
 * Results are newest first.
 */
class RecentSearchRepository(
    private val locationDao: LocationDao
) {
    suspend fun getAll(): List<RecentSearchAddress> = locationDao.getAll().map { it.toRecentSearch() }

    suspend fun getLatest(): RecentSearchAddress? = locationDao.getLatest()?.toRecentSearch()

    /**
     * Stamps the entry with the current time, so it becomes the latest; an entry with the same
     * street, number, city, postcode and address lines is replaced.
     */
    suspend fun add(recentSearch: RecentSearchAddress) {
        locationDao.insert(recentSearch.toEntity(System.currentTimeMillis()))
    }

    /**
     * Deletes by the table's primary key, so only the address fields of recentSearch matter.
     */
    suspend fun remove(recentSearch: RecentSearchAddress) {
        locationDao.delete(recentSearch.toEntity(0L))
    }

    suspend fun removeAll(recentSearches: List<RecentSearchAddress>) {
        locationDao.deleteAll(recentSearches.map { it.toEntity(0L) })
    }

    suspend fun clear() {
        locationDao.clear()
    }

    suspend fun replaceAll(entities: List<RecentSearchEntity>) {
        locationDao.replaceAll(entities)
    }

    suspend fun count(): Int = locationDao.count()

    private fun RecentSearchEntity.toRecentSearch() = RecentSearchAddress(
        streetNumberOrBuilding = streetNumber,
        street = street,
        city = town,
        adminArea = adminArea,
        postcode = postcode,
        addressLine1 = formattedAddress,
        addressLine2 = addressLine2,
        addressLine3 = addressLine3,
        latitude = latitude,
        longitude = longitude,
        accuracy = AddressAccuracy.fromScore(accuracyLevel),
        addressType = AddressType.from(geocodingProvider),
        lastUsedDeliveryAddressId = lastUsedDeliveryAddressId,
        isApproximate = isApproximate,
        tenant = tenantName.orEmpty()
    )

    private fun RecentSearchAddress.toEntity(inserted: Long) = RecentSearchEntity(
        street = street,
        streetNumber = streetNumberOrBuilding,
        town = city,
        postcode = postcode,
        latitude = latitude,
        longitude = longitude,
        lastUsed = inserted,
        formattedAddress = addressLine1,
        geocodingProvider = addressType.value,
        tenantName = tenant,
        accuracyLevel = accuracy.score,
        adminArea = adminArea,
        addressLine2 = addressLine2,
        addressLine3 = addressLine3,
        lastUsedDeliveryAddressId = lastUsedDeliveryAddressId,
        isApproximate = isApproximate
    )
}
