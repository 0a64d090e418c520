package pieview

import com.google.android.material.snackbar.Snackbar

/**
 * The snackbar styles for callers that pass the snackbar in: each styles and shows it.
 */
object SnackbarStyling {
    fun showError(snackbar: Snackbar) = snackbar.showError()

    fun showNeutral(snackbar: Snackbar) = snackbar.showNeutral()
}
