/*
 * Exposes a fixed set of section providers as one flow of single-section lists.
 */
package rewards.content

import app.promocard.CardSource
import app.promocard.Section
import app.promocard.SectionProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class RepositoryContentSource(
    private val repositories: Set<SectionProvider>,
) : CardSource {

    /**
     * Each provider is invoked right away, and the merged order is unspecified.
     */
    override fun getCards(): Flow<List<Section<*>>> = repositories.map { flowOf(listOf(it())) }.merge()

}
