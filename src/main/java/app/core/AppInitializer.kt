/*
 * Starts the app once per process. It resolves the publishing platform and then the country, which
 * depends on the platform. It then resolves the environment and, from build config, country and
 * environment, the app configuration. From these it builds the Dagger AppComponent and injects
 * itself, so that bootstrapper can run. Each step is a constructor function that defaults to the
 * production resolver, so any of them can be replaced through the internal constructor. Both the
 * component build and the bootstrap are timed and logged under InitLogger's tag.
 */
package app.core

import android.app.Application
import app.bootstrap.Bootstrapper
import app.config.AppConfiguration
import app.config.AppFlavor
import app.config.ConfigResolver
import app.config.Country
import app.crashreport.DebugLog
import environment.Environment
import buildconfig.AppBuildConfig
import app.setup.ComponentConfig
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlin.system.measureTimeMillis

class AppInitializer internal constructor(
    private var appComponentInitializer: (appConfig: ComponentConfig) -> AppComponent = { config ->
        DaggerAppComponent.builder()
            .setConfig(config)
            .build()
    },
    private val isPhoenixProcess: (Application) -> Boolean = { ProcessPhoenix.isPhoenixProcess(it) },
    private val enableDebugLogging: (Boolean) -> Unit = { DebugLog.setEnabled(it) },
    private val getPublishingPlatform: (Application, AppBuildConfig, Boolean) -> AppFlavor =
        { app, buildConfig, systemPropertyUauthUseProduction ->
            PublishingPlatformResolver(app, buildConfig, systemPropertyUauthUseProduction)
                .resolvePublishingPlatform()
        },
    private val preferredCountry: (Application, AppBuildConfig, AppFlavor) -> Country =
        { app, buildConfig, publishingPlatform ->
            CountryResolver(app, buildConfig, publishingPlatform).resolveCountry()
        },
    private val preferredEnvironment: (Application, AppBuildConfig) -> Environment =
        { app, buildConfig -> ConfigFactory(app, buildConfig).createConfig() },
    private val appConfig: (
        AppBuildConfig,
        Country,
        Environment
    ) -> AppConfiguration =
        { buildConfig, country, environment ->
            ConfigResolver().resolveConfig(buildConfig.isDebug, country, environment)
        },
) {
    // Set only by init. Reading it before init, or after init returned early in a ProcessPhoenix
    // process, throws UninitializedPropertyAccessException.
    lateinit var component: AppComponent
    lateinit var bootstrapper: Bootstrapper

    fun init(
        application: Application,
        buildConfig: AppBuildConfig,
        isUITest: Boolean,
        systemPropertyUauthUseProduction: Boolean,
    ) {
        // A ProcessPhoenix restart process returns here, so neither component nor bootstrapper is
        // set.
        if (isPhoenixProcess(application)) {
            return
        }

        enableDebugLogging(buildConfig.isDebug)

        // Resolved first because preferredCountry takes the platform as an argument.
        val publishingPlatform = getPublishingPlatform(
            application,
            buildConfig,
            systemPropertyUauthUseProduction,
        )

        val country = preferredCountry(
            application,
            buildConfig,
            publishingPlatform,
        )

        val environment = preferredEnvironment(application, buildConfig)
        val appConfiguration = appConfig(buildConfig, country, environment)

        measureTimeMillis {
            // ComponentConfig is built positionally; isUITest and systemPropertyUauthUseProduction
            // are both Boolean, so swapping them would still compile.
            component = appComponentInitializer.invoke(
                ComponentConfig(
                    isUITest,
                    systemPropertyUauthUseProduction,
                    application,
                    buildConfig,
                    appConfiguration,
                    country,
                    environment,
                    publishingPlatform,
                ),
            )
        }.also {
            DebugLog.logFormatted(
                InitLogger.tag(),
                "AppComponent build time: %d (ms)",
                it
            )
        }

        // Must come after component is assigned, and before bootstrapper is read on the next line.
        component.inject(this)

        measureTimeMillis { bootstrapper.bootstrap() }.also {
            DebugLog.logFormatted(
                InitLogger.tag(),
                "Immediate bootstrap time %d (ms)",
                it
            )
        }
    }
}
