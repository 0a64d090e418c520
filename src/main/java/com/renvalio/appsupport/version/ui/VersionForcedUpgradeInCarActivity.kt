/*
 * Shows a non-cancelable dialog telling the user to update, with an extra in-car prompt, and
 * closes when the user presses its only button.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import upgrade.BaseUpgradeActivity
import com.privomex.ui.view.JetDialog
import res.R

/**
 * Activity responsible for force user to upgrade his application in-car mode
 */
class VersionForcedUpgradeInCarActivity : BaseUpgradeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_upgrade_in_car)

        showGotItDialog()
    }

    fun showGotItDialog() {
        // The listener is set on every creation so a dialog restored after recreation can still
        // finish the activity. It is keyed by the same string passed as the dialog's primary key.
        supportFragmentManager.setFragmentResultListener(DIALOG_GOT_IT_TAG, this) { _, _ ->
            finish()
        }

        // Skips showing when a dialog with this tag already exists, for example after rotation, so
        // two dialogs never stack.
        if (supportFragmentManager.findFragmentByTag(TAG_UPGRADE_DIALOG) == null) {
            val title = resources.getString(R.string.dialog_title_update)
            // Joins the two messages with an HTML line break and bolds the in-car prompt.
            val body =
                "${resources.getString(R.string.dialog_message_forced_update)}" +
                    "<br/><b>${resources.getString(R.string.dialog_message_in_car_prompt)}</b>"
            val gotIt = resources.getString(R.string.dialog_message_got_it)
            val dialogFactory =
                JetDialog.newInstance(
                    JetDialog.buildArguments(
                        title,
                        body,
                        gotIt,
                        DIALOG_GOT_IT_TAG,
                        onDismissBundle = null,
                        cancelable = false
                    )
                )
            dialogFactory.show(supportFragmentManager, TAG_UPGRADE_DIALOG)
        }
    }

    companion object {
        private const val TAG_UPGRADE_DIALOG = "TAG_UPGRADE_DIALOG"
        private const val DIALOG_GOT_IT_TAG = "got-it"
    }
}
