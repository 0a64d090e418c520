/*
 * Exposes an application-backed SystemInfoProvider.
 */
package app.di

import android.app.Application
import aj0.SystemInfoProvider
import aj0.SystemInfoProviderImpl

internal object ApplicationModule {

    fun provideSystemInfoProvider(application: Application): SystemInfoProvider =
        SystemInfoProviderImpl(application)
}
