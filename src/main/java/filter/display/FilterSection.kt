/*
 * Names a section and lists the filters it holds by id only.
 */
package filter.display

class FilterSection (
    val title: Title,
    val filters: List<Filter.FilterId>
) {
    @JvmInline
    value class Title(val sectionTitle: String)
}
