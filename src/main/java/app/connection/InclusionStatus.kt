/*
 * Models the inclusion states a connection can be in, where only the requested and
 * temporary-exclusion states carry preformatted remaining-time text.
 */
package app.connection

public sealed class InclusionStatus {
    object Pending : InclusionStatus()
    data class InclusionRequested(val timeToEndFormatted: String) : InclusionStatus()
    object Idle : InclusionStatus()
    data class TemporaryExclusion(val timeToEndFormatted: String) : InclusionStatus()
    object Unavailable : InclusionStatus()
    object Included : InclusionStatus()
}
