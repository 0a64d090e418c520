package destinations

/**
 * The screen a restaurant's menu was opened from.
 */
enum class SearchSource {
    SERP,
}
