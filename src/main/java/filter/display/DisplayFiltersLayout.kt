package filter.display

/**
 * Data class to hold the filters layout for the carousel, refine screen and other filters.
 *
 * @param carouselFilters The filters for the carousel.
 * @param refineScreenFilters The filters for the refine screen.
 * @param otherFilters The other filters.
 */
data class DisplayFiltersLayout(
    val carouselFilters: DisplayFiltersDesc,
    val refineScreenFilters: DisplayFiltersDesc,
    val otherFilters: DisplayFiltersDesc,
)
