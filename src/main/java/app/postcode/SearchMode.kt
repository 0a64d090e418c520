package app.postcode

/**
 * Represents the different search modes, each with its label.
 */
sealed class SearchMode(val label: String) {
    /**
     * Each mode is a singleton with a fixed label.
     */
    object OrganicMode : SearchMode("organic")
    object FilteredMode : SearchMode("filtered")
}
