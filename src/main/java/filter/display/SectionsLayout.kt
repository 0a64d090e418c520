package filter.display

/**
 * Class to hold the sections layout for the carousel, refine screen and other filters.
 *
 * @param carouselFilters The filters for the carousel.
 * @param refineScreenFilters The filters for the refine screen.
 * @param otherFilters The other filters.
 */
class SectionsLayout(
    val carouselFilters: FilterSection,
    val refineScreenFilters: FilterSection,
    val otherFilters: FilterSection
)
