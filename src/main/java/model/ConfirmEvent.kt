package model

import android.content.Intent

/**
 * What the country confirm screen asks its host to do.
 */
sealed class ConfirmEvent {
    /** Restart the app and open [target] in the new process. */
    data class RestartTo(val target: Intent) : ConfirmEvent()

    /** Restart the app at its launch screen. */
    data object Restart : ConfirmEvent()

    /** Leave without switching. */
    data object Cancel : ConfirmEvent()
}
