/*
 * Enum that turns document check status strings into outcomes; the Completed and Failed values are
 * the lowercase status strings.
 */
package ageverification.state

enum class DocumentCheckResult(
    val value: String,
) {
    NoResult(value = "NoResult"),
    Completed(value = "completed"),
    Failed(value = "failed"),
}
