/*
 * Marker type with no members; HelpCenterUiModel and SignUpContent implement it.
 */
package app.bottomsheet

interface LogEvent {
}
