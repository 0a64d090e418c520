package com.renvalio.account

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.privomex.ui.view.JetDialog

/** The account screens' error dialog: the generic title, the screen's message and one button. */
object ErrorDialogs {

    private const val ERROR_DIALOG_TAG = "account_error_dialog"

    /** The dialog's arguments; [primaryButtonInfo] is the key its button reports. */
    fun build(context: Context, messageId: Int, primaryButtonInfo: String): Bundle =
        JetDialog.buildArguments(
            title = context.getString(R.string.generic_error_dialog_title),
            body = context.getString(messageId),
            primaryCtaText = context.getString(R.string.generic_error_dialog_action),
            primaryCtaKey = primaryButtonInfo
        )

    fun show(fragmentManager: FragmentManager, dialogParams: Bundle) {
        JetDialog.newInstance(dialogParams).show(fragmentManager, ERROR_DIALOG_TAG)
    }
}
