/*
 * Keeps recent searches in a list where rows are matched by their address fields only. Inserting
 * an address already present replaces it, and reads come back newest lastUsed first, so getLatest
 * is the most recently used row.
 */
package app.search

import app.db.recentsearch.LocationDao

/** The recent_search table in memory: Room generates the real one, and this build runs no annotation processor for it. */
class InMemoryLocationDao : LocationDao {
    private val rows = mutableListOf<RecentSearchEntity>()
    /**
     * Seven address fields form the identity. lastUsed and any other fields do not count, so the
     * same address with a new time counts as a duplicate.
     */
    private fun RecentSearchEntity.key() = listOf(street, streetNumber, town, postcode, formattedAddress, addressLine2, addressLine3)

    override suspend fun getAll() = rows.sortedByDescending { it.lastUsed }
    override suspend fun getLatest() = getAll().firstOrNull()
    override suspend fun count() = rows.size
    override suspend fun insert(entity: RecentSearchEntity) {
        // Deleting before adding gives insert replace semantics, keeping at most one row per key.
        delete(entity)
        rows += entity
    }
    override suspend fun insertAll(entities: List<RecentSearchEntity>) = entities.forEach { insert(it) }
    override suspend fun delete(entity: RecentSearchEntity) {
        rows.removeAll { it.key() == entity.key() }
    }
    override suspend fun deleteAll(entities: List<RecentSearchEntity>) = entities.forEach { delete(it) }
    override suspend fun clear() = rows.clear()
}
