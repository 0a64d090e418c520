/*
 * Forwards each migration event to the form tracker under one component name. A screen view
 * becomes a component view, and an acknowledgement becomes a component submit.
 */
package onboarding.migration

import app.quavovio.ComponentFormTracker

internal class MigrationEventTracker(
    private val formFrameworkEventTracker: ComponentFormTracker,
) {
    fun track(event: MigrationEvent) {
        // The when is exhaustive over the sealed class, so adding an event forces a new branch
        // here.
        when (event) {
            MigrationEvent.Acknowledge -> formFrameworkEventTracker.trackComponentSubmit("migrationWelcomePage")
            MigrationEvent.ScreenView -> formFrameworkEventTracker.trackComponentView("migrationWelcomePage")
        }
    }
}
