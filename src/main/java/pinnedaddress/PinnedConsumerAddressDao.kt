/*
 * Room queries over the pinned_consumer_address table. One lookup matches city, postcode and all
 * four address lines, another matches city, postcode and the first line only, and insert replaces
 * a row it conflicts with.
 */
package pinnedaddress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity

@Dao
interface PinnedConsumerAddressDao {
    /**
     * A row whose tenant is NULL matches any tenant passed in. LIMIT 1 returns one row when
     * several match, and null when none does.
     */
    @Query(
        "SELECT * FROM pinned_consumer_address WHERE city = :city AND postcode = :postcode " +
            "AND address_line1 = :addressLine1 AND address_line2 = :addressLine2 " +
            "AND address_line3 = :addressLine3 AND address_line4 = :addressLine4 " +
            "AND (tenant = :tenant OR tenant IS NULL) LIMIT 1"
    )
    suspend fun find(
        city: String,
        postcode: String,
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
        tenant: String
    ): PinnedConsumerAddressEntity?

    @Query(
        "SELECT * FROM pinned_consumer_address WHERE city = :city AND postcode = :postcode " +
            "AND address_line1 = :addressLine1 AND (tenant = :tenant OR tenant IS NULL) LIMIT 1"
    )
    suspend fun findByFirstLine(
        city: String,
        postcode: String,
        addressLine1: String,
        tenant: String
    ): PinnedConsumerAddressEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PinnedConsumerAddressEntity)
}
