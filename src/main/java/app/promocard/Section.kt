package app.promocard

import kotlinx.coroutines.flow.Flow as g_2

/**
 * The base fields are nullable because Tiles passes a null heading.
 */
sealed class Section<T>(private val id: String?, private val heading: String?, private val content: T?, private val position: Int) {

    data class StaticSection protected constructor(
        val id: String, val heading: String, val content: CardContent, val position: Int
    ): Section<CardContent>(id, heading, content, position)

    /**
     * Carousel wraps its whole list in one g_2, whereas Tiles wraps each tile description
     * separately.
     */
    data class CarouselSection(
        val id: String,
        val heading: String,
        val content: g_2<List<CardContent>>,
        val position: Int
    ) : Section<g_2<List<CardContent>>>(id, heading, content, position)

    data class TilesSection(val id: String, val content: List<g_2<TileContentDescription>>, val position: Int) : Section<List<g_2<TileContentDescription>>>(id, null, content, position)
}
