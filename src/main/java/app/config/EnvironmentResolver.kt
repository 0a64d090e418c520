/*
 * Picks Beta or Production. The debug preference wins, and the isBeta lambda runs only when that
 * preference is off.
 */
package app.config

import app.debug.DebugPreferences

class EnvironmentResolver(
    private val debugPreferences: DebugPreferences,
    private val isBeta: () -> Boolean = { false },
) {
    fun resolveEnvironment(): BuildEnvironment = when {
        debugPreferences.isBetaEnabled -> BuildEnvironment.Beta
        isBeta() -> BuildEnvironment.Beta
        else -> BuildEnvironment.Production
    }
}
