/*
 * Supplies the default error-reporting functions for the credit view binder. The first shows an
 * ErrorDialogs dialog built with the fragment's context. The second shows a long, neutrally styled
 * Snackbar whose optional retry action calls the binder's applyPaycode.
 */
package accountcredit

import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.ErrorDialogs
import com.renvalio.account.R
import pieview.SnackbarStyling

internal val errorDialogHandler = { fragment: BaseAccountFragment, fragmentManager: FragmentManager, messageId: Int ->
    val dialogParams = ErrorDialogs.build(
        fragment.requireContext(),
        messageId,
        "ACCOUNT_ERROR_PRIMARY_BUTTON_ACCOUNT_CREDIT_SCREEN"
    )
    ErrorDialogs.show(fragmentManager, dialogParams)
}

internal val snackbarHandler = { viewbinder: AccountCreditViewBinder,
    view: View,
    messageId: Int,
    doWithRetry: Boolean ->

    val snackbar = Snackbar.make(
        view,
        messageId,
        Snackbar.LENGTH_LONG
    )

    if (doWithRetry) snackbar.setAction(R.string.retry) { viewbinder.applyPaycode() }

    SnackbarStyling.showNeutral(snackbar)
}
