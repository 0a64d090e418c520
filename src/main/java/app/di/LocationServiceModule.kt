/*
 * Creates the LocaleSource as a new AppLocaleManagerImpl on each call. The caller supplies the
 * coroutine scope and dispatchers. The arguments are passed in a different order from this
 * method's parameters.
 */
package app.di

import android.app.Application
import app.config.Country
import app.crashreport.CrashLogger
import app.locale2.AppLocaleManagerImpl
import app.locale2.LocaleSource
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.CoroutineScope

object LocationServiceModule {
    fun createLocationService(
        application: Application,
        scope: CoroutineScope,
        crashLogger: CrashLogger,
        countryCode: Country,
        dispatchers: CoroutineContexts
    ): LocaleSource =
        AppLocaleManagerImpl(
            application,
            countryCode,
            crashLogger,
            scope,
            dispatchers
        )
}
