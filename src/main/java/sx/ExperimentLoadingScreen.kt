package sx

/**
 * Marks a screen shown while the app is still getting ready (e.g. SplashActivity); such a screen
 * never checks for readiness itself.
 */
interface ExperimentLoadingScreen
