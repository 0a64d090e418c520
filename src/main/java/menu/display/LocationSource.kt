/*
 * Lists where a location can come from, with NONE meaning no source.
 */
package menu.display

enum class LocationSource {
    GOOGLE_PLACES,
    AREA,
    NONE
}
