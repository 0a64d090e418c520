/*
 * Outcome of evaluating a restriction; Continue means no verdict was reached.
 */
package evaluation

internal enum class RestrictionResult {
    Pass,
    Fail,
    Continue
}
