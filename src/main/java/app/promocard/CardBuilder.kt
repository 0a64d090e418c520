package app.promocard

import kotlinx.coroutines.flow.Flow as g_2

interface CardBuilder {
    /**
     * Turns the whole section list into a single Card2 of any content type.
     */
    fun build(contentPromise: g_2<List<Section<*>>>): g_2<Card2<*>>
}
