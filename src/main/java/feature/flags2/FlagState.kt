/*
 * Gives flag settings a third value, DISABLED, beside TRUE and FALSE.
 */
package feature.flags2

enum class FlagState {
    TRUE,
    FALSE,
    DISABLED
}
