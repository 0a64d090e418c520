package refinefeatures

/**
 * The server-given refinement filters of the refine screens. The cuisine list takes it but reads
 * none of it; the other filters screen (GlobalFiltersFragment, out of the build) is its reader.
 */
class DynamicRefinementFiltersFeature
