package ui.display

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws the drawable resource into a bitmap of its intrinsic size; vector drawables work too.
 */
fun Context.loadBitmap(@DrawableRes drawableRes: Int): Bitmap =
    requireNotNull(ContextCompat.getDrawable(this, drawableRes)) { "No drawable for id $drawableRes" }.toBitmap()
