/*
 * Builds dialog arguments through JetDialog and shows a CustomerDetailsErrorDialog with them. Each
 * dialog is tagged with the name of a DisplayErrorDialogTags value and targeted at the given
 * fragment. Callers build the Bundle first and then pass it to showDialog together with the tag.
 */
package com.renvalio.checkout.customerdetails.view.errors

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.widgets.JetDialog
import customerdetails.errors.DisplayErrorDialogTags

class ErrorDialogLauncher(
    private var fragmentManager: FragmentManager,
    private val fragment: Fragment?
) {

    /**
     * Passes the three strings unchanged to JetDialog's own builder.
     */
    fun buildArguments(
        title: String,
        message: String,
        ctaText: String
    ): Bundle {
        return JetDialog.buildArguments(title, message, ctaText)
    }

    fun showDialog(
        displayErrorDialogTags: DisplayErrorDialogTags,
        arguments: Bundle
    ) {
        // Only one dialog per tag is shown at a time.
        if (fragmentManager.findFragmentByTag(displayErrorDialogTags.name) == null) {
            val dialog =
                CustomerDetailsErrorDialog.newInstance(
                    arguments
                )
            // Request code 0 is used, and the fragment may be null.
            dialog.setTargetFragment(fragment, 0)
            // The tag given here is the same name the lookup above checks.
            dialog.show(fragmentManager, displayErrorDialogTags.name)
        }
    }
}
