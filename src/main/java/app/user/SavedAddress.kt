package app.user

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A location the legacy app kept in its search history (locationhistory.db). Any field may be
 * missing in old rows.
 */
@Entity(tableName = "location_history")
data class SavedAddress(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val streetNumberOrBuilding: String?,
    val street: String?,
    val town: String?,
    val postcode: String?,
    val countryIso: String?,
    val latitude: Double?,
    val longitude: Double?
)
