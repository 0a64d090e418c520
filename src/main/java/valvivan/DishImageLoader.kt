package valvivan

import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageDataSource

/** Reference to [ImageDataSource.dishImageUri]. */
class DishImageLoader(
    private val imageDataSource: ImageDataSource,
) : (suspend (DishImageRequest) -> String) {

    /** Returns the image URI for a dish.
     * @param request the dish image request.
     */
    override suspend fun invoke(
        request: DishImageRequest,
    ): String {
        val dishImageLoaderImageDataSource = imageDataSource

        // This suspends until the data source returns, and any exception it throws propagates to
        // the caller.
        return dishImageLoaderImageDataSource.dishImageUri(request)
    }
}
