package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A saved (address book) address with the point the user pinned for it on the map. The address
 * parts are stored as the address book holds them, empty strings for missing parts.
 */
@Entity(
    tableName = "pinned_consumer_address",
    primaryKeys = ["city", "postcode", "address_line1", "address_line2", "address_line3", "address_line4"]
)
data class PinnedConsumerAddressEntity(
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "postcode") val postcode: String,
    @ColumnInfo(name = "address_line1") val addressLine1: String,
    @ColumnInfo(name = "address_line2") val addressLine2: String,
    @ColumnInfo(name = "address_line3") val addressLine3: String,
    @ColumnInfo(name = "address_line4") val addressLine4: String,
    @ColumnInfo(name = "formatted_address") val formattedAddress: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "tenant") val tenant: String?
)
