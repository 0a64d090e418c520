package app.basketmode

/**
 * Whether a basket is a plain one or a group order basket. Sent and read under the "BasketMode"
 * key by its constant name.
 */
enum class BasketMode {
    NONE,
    GROUP,
}
