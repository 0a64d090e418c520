package app.image.size

import android.view.View

/** Create a [ViewSizeResolver] for [view]. */
fun <T : View> viewSizeResolver(view: T, subtractPadding: Boolean = true): ViewSizeResolver<T> {
    // Padding is subtracted unless subtractPadding is false.
    return ViewBoundResolver(view, subtractPadding)
}
