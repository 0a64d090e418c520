/*
 * Models the raw sections a CardSource delivers before a CardBuilder turns them into cards. A
 * static section holds its content directly, while carousel and tile sections hold flows that
 * supply their content later.
 */
package app.promocard

import kotlinx.coroutines.flow.Flow
sealed class Section<T>(private val id: String?, private val heading: String?, private val content: T?, private val position: Int) {

    data class StaticSection protected constructor(
        val id: String, val heading: String, val content: CardContent, val position: Int
    ): Section<CardContent>(id, heading, content, position)

    /**
     * Carousel wraps its whole list in one Flow, whereas Tiles wraps each tile description
     * separately.
     */
    data class CarouselSection(
        val id: String,
        val heading: String,
        val content: Flow<List<CardContent>>,
        val position: Int
    ) : Section<Flow<List<CardContent>>>(id, heading, content, position)

    /**
     * Tiles have no heading, so null is passed up to the base class.
     */
    data class TilesSection(val id: String, val content: List<Flow<TileContentDescription>>, val position: Int) : Section<List<Flow<TileContentDescription>>>(id, null, content, position)
}
