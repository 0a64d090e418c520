/*
 * Supplies Hilt's singleton component with the shared preferences store and a Retrofit service for
 * directions requests, pointed at the configured directions URL.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.config.AppConfiguration
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class DataProviders {

    companion object {

        /**
         * Opens the private preferences file named BrandDatastore once, and every later injection
         * reuses the same SharedPreferences.
         */
        @Singleton
        @Provides
        fun BrandDatastore(@ApplicationContext context: Context): SharedPreferences =
            context.getSharedPreferences("BrandDatastore", Context.MODE_PRIVATE)

        @Provides
        @Singleton
        fun factory(retrofit: Retrofit, appConfiguration: AppConfiguration): GoogleDirectionsService {
            // Built from the injected Retrofit through newBuilder, so it keeps that instance's
            // client and converters and only swaps the base URL. The shared Retrofit itself is
            // left unchanged.
            return retrofit.newBuilder()
                .baseUrl(appConfiguration.networkUrls.googleDirectionsUrl)
                .build()
                .create(GoogleDirectionsService::class.java)
        }
    }
}
