package app.label

import androidx.annotation.StringRes

/**
 * An action offered on a message or dialog, named by its label's string resource.
 */
interface OrderLabel {
    @get:StringRes
    val labelId: Int

    /**
     * The listener of an action that only closes its dialog.
     */
    object DefaultListener : () -> Unit {
        override fun invoke() = Unit
    }
}
