package app.promocard

import kotlinx.coroutines.flow.Flow as g_2

interface CardSource {
    /**
     * Yields every section inside one g_2, not one per section.
     */
    fun getCards(): g_2<List<Section<*>>>
}
