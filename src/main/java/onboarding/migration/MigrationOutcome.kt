/*
 * One-shot outcomes the migration view model emits for the screen to handle.
 */
package onboarding.migration

sealed class MigrationOutcome {
    data object OnMigrationAcknowledged : MigrationOutcome()
}
