/*
 * Serves as the application entry point: it builds client build info at startup, passes it to an
 * AppInitializer, and exposes the resulting AppComponent through Provider and statically for
 * classes the system creates. The constructor lambdas let the package name and debug flag be
 * supplied from outside, and by default debug is false.
 */
package com.renvalio.app

import android.app.Application
import buildinfo.ClientBuildInfo
import buildinfo.ProcessChecker
import app.config.Country
import app.core.AppComponent
import app.core.AppInitializer
import app.core.Provider
import environment.Environment

open class JEApplication(
    private val initializer: AppInitializer = AppInitializer(),
    private val packageName: (Application) -> String = { application -> application.packageName },
    private val getDebugFlag: (Application) -> Boolean = { application -> false }
) : Application(),
    Provider<AppComponent> {

    override fun get(): AppComponent {
        return initializer.component
    }

    override fun onCreate() {
        super.onCreate()
        // Views and spans made with the application context resolve the app's theme attributes.
        setTheme(R.style.AppTheme)
        // This must be set before any call to component(), because reading the lateinit field
        // earlier throws.
        instance = this

        val isDebug = getDebugFlag(this)
        // The process type comes from the package name and the debug flag, while country and
        // environment are fixed to NZ and LIVE.
        val clientBuildInfo = ClientBuildInfo(
            type = ProcessChecker.isPhoenixProcess(
                cProcessName = packageName(this),
                isDebug = isDebug
            ),
            country = Country.valueOfIgnoreCase("NZ"),
            environment = Environment.valueOf("LIVE"),
            debug = isDebug
        )

        initializer.init(
            this,
            clientBuildInfo,
            true,
            false
        )
    }

    companion object {
        private lateinit var instance: JEApplication

        /**
         * The running application's AppComponent, for classes the system creates (receivers).
         */
        fun component(): AppComponent = instance.get()
    }
}
