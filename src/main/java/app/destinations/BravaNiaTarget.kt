package app.destinations

/**
 * The screen the active basket finder was opened from, as the finder's navigation names it.
 */
enum class BravaNiaTarget {
    HOME_ACTIVE_BASKET_FINDER,
    ORDERS_ACTIVE_BASKET_FINDER,
    SERP_ACTIVE_BASKET_FINDER,
    UNKNOWN
}
