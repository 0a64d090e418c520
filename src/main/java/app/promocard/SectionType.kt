/*
 * Pairs each section kind with a string id and a position.
 */
package app.promocard

enum class SectionType(val id: String, val position: Int) {
    TileGroup("tile-group", 0),
    ContentCards("content-cards", 1)
}
