/*
 * Assembles the ImageLoader as a PicassoImageLoader that combines the injected Picasso with an
 * image data source and a placeholder source. The data source depends on country, application, app
 * configuration and feature flags, and the placeholder source on the application. Both sources are
 * singletons, while the loader itself is @Reusable.
 */
package app.di

import android.app.Application
import app.config.AppConfiguration
import app.config.Country
import app.featureflags.FeatureFlagManager
import app.imagedata.ImageDataSource
import app.imagedata.ImageDataSourceImpl
import app.imagedata.PlaceHolderSource
import app.imagedata.PlaceHolderSourceImpl
import app.media.image.ImageLoader
import app.media.image.PicassoImageLoader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

@Module
class ImageModule {

    @Provides
    @Reusable
    fun provideImageLoaderSource(
        picasso: Picasso,
        imageProvider: ImageDataSource,
        placeHolderProvider: PlaceHolderSource
    ): ImageLoader = PicassoImageLoader(picasso, imageProvider, placeHolderProvider)

    /**
     * The arguments are positional, so their order must match ImageDataSourceImpl's constructor.
     */
    @Provides
    @Singleton
    fun provideImageProvider(
        countryCode: Country,
        application: Application,
        appConfiguration: AppConfiguration,
        featureFlagManager: FeatureFlagManager
    ): ImageDataSource {
        return ImageDataSourceImpl(
            countryCode,
            application,
            appConfiguration,
            featureFlagManager
        )
    }

    @Provides
    @Singleton
    fun providePlaceHolderProvider(application: Application): PlaceHolderSource {
        return PlaceHolderSourceImpl(application)
    }
}
