/*
 * Groups the display-ready filters shown under one section title.
 */
package filter.display

data class DisplayFiltersDesc(
    val title: FilterSection.Title,
    val filters: List<DisplayFilter>,
)
