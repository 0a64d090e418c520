package app.imagedata

import android.app.Application
import app.config.AppConfiguration
import app.config.Country
import app.featureflags.FeatureFlagManager

/**
 * The image addresses the backend hands out: URL templates and restaurant logo URLs. The app's
 * configuration names no image service for images by id (categories, dishes, the offers
 * placeholder), so those have no address.
 */
class ImageDataSourceImpl(
    @Suppress("UNUSED_PARAMETER") countryCode: Country,
    @Suppress("UNUSED_PARAMETER") application: Application,
    @Suppress("UNUSED_PARAMETER") appConfiguration: AppConfiguration,
    @Suppress("UNUSED_PARAMETER") featureFlagManager: FeatureFlagManager,
) : ImageDataSource {

    override suspend fun categoryImage(request: ImageRequest.Category): String = NO_IMAGE

    override suspend fun categoryImageUrl(request: ImageRequest.Template): String = request.urlTemplate

    override suspend fun dishImage(request: ImageRequest.Dish): String = NO_IMAGE

    override suspend fun dishImageUrl(request: ImageRequest.Template): String = request.urlTemplate

    override suspend fun offersNoCardsImage(request: ImageRequest.OffersNoCards): String = NO_IMAGE

    override suspend fun restaurantImage(request: ImageRequest.Restaurant): String = request.logoUrl.orEmpty()

    private companion object {
        const val NO_IMAGE = ""
    }
}
