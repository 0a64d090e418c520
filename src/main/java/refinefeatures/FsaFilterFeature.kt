package refinefeatures

/**
 * The food hygiene (FSA) rating filter of the refine screens. The cuisine list takes it but reads
 * none of it; the other filters screen (GlobalFiltersFragment, out of the build) is its reader.
 */
class FsaFilterFeature
