/*
 * Loads remote images into ImageView instances through Picasso. Each public load method except
 * loadFromUrl launches a coroutine on the main dispatcher. There it asks ImageDataSource for a
 * URL, built from a request object made by AddressDetailChecker, and fetches drawables from
 * PlaceHolderSource. It then passes them to loadImage, which configures the Picasso request and
 * reports the outcome through a Boolean callback. All launches share one scope job, so every load
 * runs on the main thread.
 */
package app.media.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.imagedata.AddressDetailChecker
import app.imagedata.ImageDataSource
import app.imagedata.PlaceHolderSource
import kotlin.coroutines.CoroutineContext

/**
 * Implements ImageLoader and acts as its own CoroutineScope, so every launch below is a child of
 * coroutineContext.
 */
class PicassoImageLoader(
    private val picasso: Picasso,
    private val imageProvider: ImageDataSource,
    private val placeHolderProvider: PlaceHolderSource,
) : ImageLoader, CoroutineScope {

    /**
     * With SupervisorJob, one failing load coroutine does not cancel the others. Dispatchers.Main
     * lets loadImage touch the views directly.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun loadCategoryImage(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        imageSize: ImageSize?,
        fade: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        // launch returns at once, so the callback runs later from Picasso, never before this
        // method returns.
        launch {
            val image = imageProvider.categoryImage(
                AddressDetailChecker.categoryImageRequest(
                    imageView,
                    restaurantId,
                    categoryId,
                    imageSize,
                    fade
                )
            )
            val placeHolder = placeHolderProvider.placeHolder()

            loadImage(
                imageView = imageView,
                url = image,
                placeholderDrawable = placeHolder?.mutate(),
                errorDrawable = null,
                callback = callback,
                fade = fade,
            )
        }
    }

    override fun loadCategoryImageUrl(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        fade: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        launch {
            val image = imageProvider.categoryImageUrl(
                AddressDetailChecker.categoryImageUrlRequest(
                    imageView,
                    urlTemplate,
                    imageSize,
                    fade
                )
            )
            val placeHolder = placeHolderProvider.placeHolder()

            loadImage(
                imageView = imageView,
                url = image,
                placeholderDrawable = placeHolder?.mutate(),
                errorDrawable = null,
                callback = callback,
                fade = fade,
            )
        }
    }

    override fun loadDishImage(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        imageSize: ImageSize?,
        fade: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        launch {
            val image = imageProvider.dishImage(
                AddressDetailChecker.dishImageRequest(
                    imageView,
                    restaurantId,
                    dishSeoName,
                    imageSize,
                    fade
                )
            )
            val placeHolder = placeHolderProvider.placeHolder()

            loadImage(
                imageView = imageView,
                url = image,
                placeholderDrawable = placeHolder?.mutate(),
                errorDrawable = null,
                callback = callback,
                fade = fade,
            )
        }
    }

    override fun loadDishImageUrl(
        imageView: ImageView,
        urlTemplate: String,
        imageSize: ImageSize?,
        fade: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        launch {
            val image = imageProvider.dishImageUrl(
                AddressDetailChecker.dishImageUrlRequest(
                    imageView,
                    urlTemplate,
                    imageSize,
                    fade
                )
            )

            val placeHolder = placeHolderProvider.placeHolder()
            loadImage(
                imageView = imageView,
                url = image,
                placeholderDrawable = placeHolder?.mutate(),
                errorDrawable = placeHolderProvider.placeHolder()?.mutate(),
                callback = callback,
                fade = fade,
            )
        }
    }

    override fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        placeholderResId: Int?,
        fallbackResId: Int?,
        callback: (Boolean) -> Unit,
    ) {
        // A null or empty URL never reaches Picasso. The view shows the fallback resource or is
        // cleared, no coroutine is launched and the callback is never invoked.
        if (url == null || url.isEmpty()) {
            fallbackResId?.let { imageView.setImageResource(it) } ?: imageView.setImageBitmap(null)
            return
        }

        launch {
            loadImage(
                imageView,
                url,
                resolveDrawableFor(imageView.context, placeholderResId)?.mutate(),
                resolveDrawableFor(imageView.context, fallbackResId)?.mutate(),
                callback
            )
        }
    }

    override fun loadOffersNoCardsImage(
        imageView: ImageView,
        imageId: String,
        drawable: Drawable?,
    ) {
        launch {
            val image = imageProvider.offersNoCardsImage(
                AddressDetailChecker.offersNoCardsImageRequest(imageView, imageId)
            )
            // No callback or fade flag is passed, so the defaults apply: an empty callback and
            // fade enabled.
            loadImage(imageView, image, drawable?.mutate(), drawable?.mutate())
        }
    }

    override fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        imageSize: ImageSize?,
        logoId: String?,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val image = imageProvider.restaurantImage(
                AddressDetailChecker.restaurantImageRequest(
                    imageView,
                    restaurantId,
                    primaryCuisine,
                    imageSize,
                    logoId
                )
            )

            loadImage(
                imageView,
                image,
                placeHolderProvider.restaurantPlaceHolder()?.mutate(),
                placeHolderProvider.placeHolder()?.mutate(),
                callback
            )
        }
    }

    /**
     * Builds one Picasso request: load the URL, then optionally set an error drawable, a
     * placeholder and noFade. into() starts the request.
     */
    private fun loadImage(
        imageView: ImageView,
        url: String,
        placeholderDrawable: Drawable?,
        errorDrawable: Drawable?,
        callback: (Boolean) -> Unit = {},
        fade: Boolean = true,
    ) {
        // Any Throwable raised while building or starting the request is caught. The view then
        // shows errorDrawable, or is cleared when it is null, and the callback receives false.
        try {
            val request = picasso.load(url)

            if (errorDrawable != null) {
                request.error(errorDrawable)
            }

            if (placeholderDrawable != null) {
                request.placeholder(placeholderDrawable)
            }

            // Fading stays on by default and is only turned off when the caller passes fade =
            // false.
            if (!fade) {
                request.noFade()
            }

            // The Callback adapter maps Picasso's outcome onto the Boolean callback: true on
            // success, false on error. The exception itself is dropped.
            request.into(imageView,
                object : Callback {

                    override fun onSuccess() {
                        callback.invoke(true)
                    }

                    override fun onError(e: Exception) {
                        callback.invoke(false)
                    }
                }
            )

        } catch (ignored: Throwable) {
            imageView.setImageDrawable(errorDrawable)
            callback.invoke(false)
        }
    }

    private fun resolveDrawableFor(context: Context, drawableId: Int?): Drawable? {
        // Null means no drawable was requested. A non-null id is resolved with the context's
        // current theme via Context.getDrawable.
        return if (drawableId != null) context.getDrawable(drawableId) else null
    }
}
