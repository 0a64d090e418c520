/*
 * Four load outcomes used by CardContentDescription.state, including one for needing login.
 */
package app.promocard

enum class LoadState {
    Loading,
    Success,
    RequiresLogin,
    Error
}
