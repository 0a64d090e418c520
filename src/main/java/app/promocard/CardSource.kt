package app.promocard

import kotlinx.coroutines.flow.Flow
interface CardSource {
    /**
     * Yields every section inside one Flow, not one per section.
     */
    fun getCards(): Flow<List<Section<*>>>
}
