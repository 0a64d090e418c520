package reorder

/**
 * The reorder action a tracking event reports.
 */
enum class ReorderTrackingType(val value: String) {
    REORDER("reorder"),
}
