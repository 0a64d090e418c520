package com.renvalio.onboarding.ui

/**
 * What the onboarding pages ask their host activity to do.
 */
interface OnboardingInputProcessor {

    /**
     * Ends the onboarding flow.
     */
    fun finish()

    fun navigateToTermsAndConditions()

    fun navigateToPrivacyPolicy()

    fun navigateToCookiePolicy()

    /**
     * Opens the account screen on its login page; onboarding stays below it.
     */
    fun navigateToLogin()

    /**
     * Opens the account screen on its registration page; onboarding stays below it.
     */
    fun navigateToSignUp()

    /**
     * Shows the right prompt for a failed location lookup.
     */
    fun onHandleLocationErrors(error: Throwable)

    /**
     * Asks for the location permission; the outcome comes back through the location errors.
     */
    fun getLocationGrantedEvent()

    /**
     * Leaves onboarding for the restaurant list at the given position.
     */
    fun navigateToSerpWithLatLong(latitude: Double, longitude: Double)
}
