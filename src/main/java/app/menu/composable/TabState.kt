/*
 * Lists the four states a tab can be in, carried by JetTabData.
 */
package app.menu.composable

enum class TabState {
    DELIVERY,

    COLLECTION,

    CURRENTLY_CLOSED,

    UNAVAILABLE,
}
