package sx

/**
 * Marks a screen that is shown while the start-up experiments load (such as the splash). Such a
 * screen runs before the app is ready, so it never checks readiness itself.
 */
interface ExperimentLoadingScreen
