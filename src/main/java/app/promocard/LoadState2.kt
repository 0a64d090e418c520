/*
 * Item load states; stateMap maps LoadState to these, falling back to Error through getValue.
 */
package app.promocard

enum class LoadState2 {
    Loading,
    Success,
    Error
}
