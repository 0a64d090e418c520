/*
 * Shows at most one error dialog at a time. The InfoError is mapped to a title and body string,
 * packed into JetDialog arguments and shown under a fixed tag through the fragment manager.
 */
package app.launch

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.analytics2.R
import app.error.InfoError
import com.privomex.ui.view.JetDialog

class ErrorDialogPresenter(private val context: Context, private val fragmentManager: FragmentManager?) {

  fun showError(infoError: InfoError) {
    // Without a fragment manager the error is dropped silently.
    if (fragmentManager == null) {
      return
    }

    // A fragment already under the tag means a dialog is showing, so repeated calls add no second
    // one.
    if (fragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) == null) {
        val body: String
        val title: String
        val primaryButtonInfo: String = "ERROR_PRIMARY_BUTTON_INFO_SCREEN"

      val isServerError = infoError is InfoError.ServerError
      // Server errors and HygieneRating share the generic texts; only ConnectionError gets its
      // own.
      val isGeneric = isServerError || infoError == InfoError.HygieneRating
      if (isGeneric) {
        title = context.getString(R.string.generic_error_dialog_title)
        body = context.getString(R.string.generic_error_dialog_body)
      } else {
        // Any other InfoError reaches the else branch and throws NoWhenBranchMatchedException.
        when (infoError) {
          InfoError.ConnectionError -> {
            title = context.getString(R.string.connection_error_dialog_title)
            body = context.getString(R.string.connection_error_dialog_body)
          }
          else -> throw NoWhenBranchMatchedException()
        }
      }

      val primaryButton = context.getString(R.string.generic_error_dialog_action)
      val arguments = JetDialog.buildArguments(title, body, primaryButton, primaryButtonInfo)
      val dialog = JetDialog.newInstance(arguments)
      dialog.show(fragmentManager, ERROR_DIALOG_TAG)
    }
  }

  companion object {

    private const val ERROR_DIALOG_TAG = "error_dialog"
  }
}
