package app.events2

/**
 * There are 2 analytic timers:
 *  - [FIRST_RESTAURANT_CARD_TIMER]
 *  - [FIRST_CAROUSEL_CUISINE_FILTER_TIMER]
 */
enum class TimerKind {
    /**
     * Reordering entries changes their ordinal values and compareTo results.
     */
    FIRST_RESTAURANT_CARD_TIMER,
    FIRST_CAROUSEL_CUISINE_FILTER_TIMER,
}
