/*
 * Mode passed to captureFromArguments and returned by getCapturingMode.
 */
package typesystem

enum class CapturingMode {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
