package ui.display

import android.os.Bundle
import com.renvalio.widgets.JetDialogCallback

/**
 * Takes the results of the JetDialogs a screen shows, keyed by each dialog's tag: the primary
 * button is positive, the secondary and tertiary buttons negative, a link neutral, and closing the
 * dialog a dismissal.
 */
interface DialogEventListener : JetDialogCallback {

    fun onDialogPositiveClick(eventName: String?, bundle: Bundle?)

    fun onDialogNeutralClick(eventName: String?, bundle: Bundle?)

    fun onDialogCancel(eventName: String?, bundle: Bundle?)

    fun onDialogNegativeClick(eventName: String?, bundle: Bundle?)

    fun onDialogDismiss(eventName: String?, bundle: Bundle?)

    fun onDialogShow(eventName: String?, bundle: Bundle?)

    override fun onPrimaryActionClicked(tag: String?, bundle: Bundle?) = onDialogPositiveClick(tag, bundle)

    override fun onSecondaryActionClicked(tag: String?, bundle: Bundle?) = onDialogNegativeClick(tag, bundle)

    override fun onTertiaryActionClicked(tag: String?, bundle: Bundle?) = onDialogNegativeClick(tag, bundle)

    override fun onLinkActionClicked(tag: String?, bundle: Bundle?) = onDialogNeutralClick(tag, bundle)

    override fun onLinkInDescriptionClicked(tag: String?, bundle: Bundle?) = onDialogNeutralClick(tag, bundle)

    override fun onDialogDismissed(tag: String?, bundle: Bundle?) = onDialogDismiss(tag, bundle)
}
