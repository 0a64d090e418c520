package uikit

import android.os.Bundle
import com.renvalio.widgets.JetDialogCallback

/**
 * Takes the results of the dialogs a screen shows, keyed by each dialog's tag: the primary button
 * is positive, the secondary and tertiary buttons negative, a link in the body neutral.
 */
interface DialogListener : JetDialogCallback {

    fun onDialogPositiveClicked(tag: String?, data: Bundle?)

    fun onDialogNegativeClicked(tag: String?, data: Bundle?)

    fun onDialogNeutralClicked(tag: String?, data: Bundle?)

    override fun onPrimaryActionClicked(tag: String?, bundle: Bundle?) = onDialogPositiveClicked(tag, bundle)

    override fun onSecondaryActionClicked(tag: String?, bundle: Bundle?) = onDialogNegativeClicked(tag, bundle)

    override fun onTertiaryActionClicked(tag: String?, bundle: Bundle?) = onDialogNegativeClicked(tag, bundle)

    override fun onLinkActionClicked(tag: String?, bundle: Bundle?) = onDialogNeutralClicked(tag, bundle)

    override fun onLinkInDescriptionClicked(tag: String?, bundle: Bundle?) = onDialogNeutralClicked(tag, bundle)
}
