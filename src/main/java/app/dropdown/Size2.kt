package app.dropdown

/**
 * The size of a component.
 *
 * This constrains internal padding (vertical) as well as (sometimes) the height of the components.
 */
enum class Size2 {
    /**
     * The largest size.
     */
    LARGE,

    /**
     * A medium size.
     */
    MEDIUM,

    /**
     * A small size.
     */
    SMALL,

    /**
     * An alternative small size.
     */
    SMALL_ALT,

    /**
     * The smallest size.
     */
    EXTRA_SMALL,
}
