package com.renvalio.navigation.destinations.onboarding

import android.content.Context
import android.content.Intent
import app.navigation.Destination
import java.io.Serializable

/**
 * The onboarding pages. The [Args] name which pages are shown and travel in the "EXTRA_ARGS"
 * extra; each flow has a variant that starts with the page for users of the legacy app.
 */
class OnboardingDestination(private val args: Args) : Destination("onboarding") {

    sealed class Args : Serializable {
        /** Welcome, consent and location. */
        sealed class Full : Args() {
            data object Default : Full()
            data object LtkwyMigration : Full()
        }

        /** Welcome and location, without consent. */
        sealed class WelcomeAndLocation : Args() {
            data object Default : WelcomeAndLocation()
            data object LtkwyMigration : WelcomeAndLocation()
        }

        /** Consent only. */
        sealed class ConsentOnly : Args() {
            data object Default : ConsentOnly()
            data object LtkwyMigration : ConsentOnly()
        }

        /** Only the legacy-app migration page, for a user who already has a location. */
        data object LtkwyMigrationOnly : Args()
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_ARGS, args)
    }

    private companion object {
        const val EXTRA_ARGS = "EXTRA_ARGS"
    }
}
