/*
 * Closed set of navigation targets; each is a data-free singleton, compared by identity.
 */
package app.flow

sealed class Destination {
    object Home      : Destination()
    object Login     : Destination()
    object Signup    : Destination()
    object Recovery  : Destination()
    object Settings2 : Destination()
    object DeleteAccount : Destination()
}
