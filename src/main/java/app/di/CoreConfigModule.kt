/*
 * Provides app-wide configuration values. Configuration, country and environment are passed
 * straight through from ComponentConfig, version details and AppInfo are derived from the
 * Application, and the resolver and Clock are built new on each call.
 */
package app.di

import android.app.Application
import app.config.AppConfiguration
import app.config.AppInfo
import app.config.AppVersionInfo
import app.config.Country
import app.config.EnvironmentResolver
import app.config.toVersionInfo
import app.crashreport.Clock
import app.debug.DebugPreferences
import app.setup.ComponentConfig
import environment.Environment

/**
 * Configuration, country and environment all come from the same ComponentConfig, so they stay
 * consistent.
 */
class CoreConfigModule {

    fun provideAppConfiguration(config: ComponentConfig): AppConfiguration {
        return config.appConfiguration
    }

    fun provideAppInfo(application: Application): AppInfo {
        return AppInfo.create(application)
    }

    /**
     * Version details are derived from the application itself, not from ComponentConfig.
     */
    fun provideAppCountryInfo(application: Application): AppVersionInfo {
        return application.toVersionInfo()
    }

    fun provideCountryCode(config: ComponentConfig): Country {
        return config.country
    }

    fun provideEnvironment(config: ComponentConfig): Environment {
        return config.environment
    }

    /**
     * Returns every Environment constant, whichever one ComponentConfig selected.
     */
    fun provideEnvironments(): Set<Environment> {
        return Environment.values().toSet()
    }

    /**
     * The resolver is built around DebugPreferences, so its answers depend on what those
     * preferences hold.
     */
    fun provideDebugConfiguration(debugPreferences: DebugPreferences): EnvironmentResolver {
        return EnvironmentResolver(debugPreferences)
    }

    /**
     * Despite its name, this returns a new Clock on each call.
     */
    fun provideCrashLogger(): Clock {
        return Clock()
    }
}
