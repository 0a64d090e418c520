package app.imagedata

import android.graphics.drawable.Drawable

/**
 * What an image view shows while its image loads or when it can't be loaded.
 */
interface PlaceHolderSource {

    fun placeHolder(): Drawable?

    fun restaurantPlaceHolder(): Drawable?
}
