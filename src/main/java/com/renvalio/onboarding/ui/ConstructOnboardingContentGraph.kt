/*
 * Maps the Args in the launching intent to the content the onboarding flow starts on, one branch
 * per args variant and no fallback.
 */
package com.renvalio.onboarding.ui

import android.app.Activity
import app.onboarding.ActivityIntentProvider
import com.renvalio.navigation.destinations.onboarding.OnboardingDestination.Args

/**
 * Picks the onboarding pages from the [Args] the activity was started with.
 */
class ConstructOnboardingContentGraph(private val activity: Activity) {

    /**
     * The cast throws if the extra is missing or holds a value of another type, because neither a
     * null nor a non-Args value can be cast to Args.
     */
    @Suppress("DEPRECATION")
    fun construct(): OnboardingState.OnboardingContent =
        when (ActivityIntentProvider.getActivityIntent(activity).getSerializableExtra(EXTRA_ARGS) as Args) {
            // Full maps to WelcomeContent, WelcomeAndLocation to LocationContent and ConsentOnly
            // to PagerContent, and each keeps the Default or LtkwyMigration variant of its args.
            Args.Full.Default -> OnboardingState.OnboardingContent.WelcomeContent.Default()
            Args.Full.LtkwyMigration -> OnboardingState.OnboardingContent.WelcomeContent.LtkwyMigration()
            Args.WelcomeAndLocation.Default -> OnboardingState.OnboardingContent.LocationContent.Default()
            Args.WelcomeAndLocation.LtkwyMigration -> OnboardingState.OnboardingContent.LocationContent.LtkwyMigration()
            Args.ConsentOnly.Default -> OnboardingState.OnboardingContent.PagerContent.Default()
            Args.ConsentOnly.LtkwyMigration -> OnboardingState.OnboardingContent.PagerContent.LtkwyMigration()
            Args.LtkwyMigrationOnly -> OnboardingState.OnboardingContent.LtkwyMigration()
        }

    private companion object {
        /** The extra [com.renvalio.navigation.destinations.onboarding.OnboardingDestination] puts the args in. */
        const val EXTRA_ARGS = "EXTRA_ARGS"
    }
}
