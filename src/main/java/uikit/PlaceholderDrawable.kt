package uikit

import android.content.Context
import android.graphics.drawable.ColorDrawable

/**
 * A plain colour fill standing in for an image that did not load; setColor picks the colour.
 */
class PlaceholderDrawable(context: Context) : ColorDrawable()
