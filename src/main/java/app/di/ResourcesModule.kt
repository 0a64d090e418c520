/*
 * Exposes the Application's Resources.
 */
package app.di

import android.app.Application
import android.content.res.Resources

internal object ResourcesModule {

    fun provideResources(application: Application): Resources {
        return application.resources
    }
}
