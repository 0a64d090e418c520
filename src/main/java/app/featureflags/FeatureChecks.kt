package app.featureflags

import kotlinx.coroutines.flow.first

/** Suspends until [FeatureFlag.enabledFlow] emits `true`, then returns [FeatureFlag.isEnabled]. */
suspend inline fun <reified T : FeatureFlag> T.isSafeEnabled(): Boolean {
    // Suspends until a true value arrives. If the flow completes without one, first throws
    // NoSuchElementException.
    getEnabledFlow().first { it }
    return isEnabled()
}
