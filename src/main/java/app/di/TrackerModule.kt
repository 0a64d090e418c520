/*
 * Provides AppTracker through AppTracker.with(application); the binding is unscoped, so the method
 * runs on every injection.
 */
package app.di

import android.app.Application
import app.tracking.AppTracker
import dagger.Module
import dagger.Provides

@Module
class TrackerModule {

    @Provides
    fun provideAppTracker(application: Application): AppTracker {
        return AppTracker.with(application)
    }
}
