/*
 * Maps the recent_search table for Room. The composite key makes an address unique by street,
 * number, city, postcode and its three address lines, and several properties use column names that
 * differ from their own.
 */
package app.search

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of the recent_search table, in the schema LocationDatabase migrates to (version 9).
 */
@Entity(
    tableName = "recent_search",
    primaryKeys = ["street", "street_number", "city", "postcode", "address_line1", "address_line2", "address_line3"]
)
/**
 * Latitude, longitude and tenant are outside the key, so the same address saved for two countries
 * is one row. Renamed columns include town stored as city, lastUsed as inserted and
 * formattedAddress as address_line1.
 */
data class RecentSearchEntity(
    @ColumnInfo(name = "street") val street: String,
    @ColumnInfo(name = "street_number") val streetNumber: String,
    @ColumnInfo(name = "city") val town: String,
    @ColumnInfo(name = "postcode") val postcode: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "inserted") val lastUsed: Long,
    @ColumnInfo(name = "address_line1") val formattedAddress: String,
    @ColumnInfo(name = "address_type") val geocodingProvider: String,
    @ColumnInfo(name = "tenant") val tenantName: String?,
    @ColumnInfo(name = "accuracy") val accuracyLevel: Int,
    @ColumnInfo(name = "admin_area") val adminArea: String = "",
    @ColumnInfo(name = "address_line2") val addressLine2: String = "",
    @ColumnInfo(name = "address_line3") val addressLine3: String = "",
    @ColumnInfo(name = "last_used_delivery_address_id") val lastUsedDeliveryAddressId: Long = 0L,
    @ColumnInfo(name = "is_approximate") val isApproximate: Boolean = false
)
