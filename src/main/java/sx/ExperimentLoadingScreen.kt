package sx

/**
 * Marks a screen that runs while the app's start-up is still loading (such as the splash), so it
 * never checks start-up readiness itself.
 */
interface ExperimentLoadingScreen
