/*
 * Builds the Environment from the environment key stored in DebugPreferences, with null replaced
 * by an empty string, and from the build config country code.
 */
package app.core

import android.app.Application
import buildconfig.AppBuildConfig
import environment.Environment
import app.debug.DebugPreferences

class ConfigFactory(
    private val application: Application,
    private val config: AppBuildConfig,
    private val preferences: DebugPreferences = DebugPreferences.init(application)
) {

    fun createConfig(): Environment {
        val environmentKey = preferences.getEnvironmentKey() ?: ""
        val country = config.getCountryCode()
        return Environment.create(environmentKey, country)
    }

}
