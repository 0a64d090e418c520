package app.setup

import android.app.Application
import app.config.AppConfiguration
import app.config.AppFlavor
import app.config.Country
import environment.Environment
import buildconfig.AppBuildConfig

/**
 * Everything AppInitializer resolved before the AppComponent is built; the component takes it
 * whole through AppComponentBuilder.setConfig.
 */
class ComponentConfig(
    val isUITest: Boolean,
    val systemPropertyUauthUseProduction: Boolean,
    val application: Application,
    val buildConfig: AppBuildConfig,
    val appConfiguration: AppConfiguration,
    val country: Country,
    val environment: Environment,
    val appFlavor: AppFlavor,
    /** The app runs on stubbed data, not its services; no start here sets it. */
    val isStubMode: Boolean = false,
)
