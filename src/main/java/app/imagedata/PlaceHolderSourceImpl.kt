package app.imagedata

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resources.R

/**
 * A plain grey square for dishes and categories, the logo placeholder for restaurants.
 */
class PlaceHolderSourceImpl(private val application: Application) : PlaceHolderSource {

    override fun placeHolder(): Drawable? =
        ContextCompat.getDrawable(application, R.drawable.restaurant_cuisine_placeholder_blue)

    override fun restaurantPlaceHolder(): Drawable? =
        ContextCompat.getDrawable(application, R.drawable.ic_jet_restaurant_logo_placeholder)
}
