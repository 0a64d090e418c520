package assistant.ui

/**
 * Where a bubble stands in a group of consecutive bubbles; it decides which corners are square.
 */
enum class ItemPosition {
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
}
