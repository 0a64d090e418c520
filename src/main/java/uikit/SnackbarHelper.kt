package uikit

import com.google.android.material.snackbar.Snackbar

/** Shows snackbars the app's way. */
object SnackbarHelper {

    @JvmStatic
    fun show(snackbar: Snackbar) {
        snackbar.show()
    }
}
