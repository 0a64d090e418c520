/*
 * Lists the three states a store can be in: open, preorder or closed.
 */
package app.menu.domain

enum class StoreStatus {
    OPEN,
    PREORDER,
    CLOSED,
}
