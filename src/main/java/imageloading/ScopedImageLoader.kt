package imageloading

import android.widget.ImageView
import app.media.image.ImageLoader
import app.media.image.ImageSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * This loader with its load callbacks tied to [scope]: a restaurant image that finishes after the
 * scope has ended (a screen's view gone) no longer calls back.
 */
fun ImageLoader.scopedTo(scope: CoroutineScope): ImageLoader = ScopedImageLoader(this, scope)

private class ScopedImageLoader(
    private val loader: ImageLoader,
    private val scope: CoroutineScope,
) : ImageLoader by loader {

    override fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        imageSize: ImageSize?,
        logoId: String?,
        callback: (Boolean) -> Unit,
    ) {
        loader.loadRestaurantImage(imageView, restaurantId, primaryCuisine, imageSize, logoId) { isLoaded ->
            if (scope.isActive) {
                callback(isLoaded)
            }
        }
    }
}
