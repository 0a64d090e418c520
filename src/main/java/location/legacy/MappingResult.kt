/*
 * Result of legacy address mapping: the converted entities, plus each failed address with its
 * reason message.
 */
package location.legacy

import app.search.RecentSearchEntity
import app.user.SavedAddress

data class MappingResult(
    val mapped: List<RecentSearchEntity>,
    val failed: Map<SavedAddress, String>
)
