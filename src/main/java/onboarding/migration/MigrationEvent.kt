/*
 * A closed set of analytics events the migration screen reports.
 */
package onboarding.migration

internal sealed class MigrationEvent {
    data object ScreenView : MigrationEvent()
    data object Acknowledge : MigrationEvent()
}
