/*
 * Creates an invalidating delegate whose changes call this view's invalidate to request a redraw.
 */
package app.observable

import android.view.View

fun <T> View.bindInvalidation(defaultValue: T): InvalidatingProperty<T> =
    InvalidatingProperty(defaultValue, { invalidate() })
