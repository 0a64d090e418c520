package com.renvalio.widget

import android.os.Bundle

/**
 * Listener for the actions of a [RenvaLioDialog]: its target fragment or hosting activity
 * implements it. Each call carries the dialog's tag and an optional result bundle.
 */
interface RenvaLioDialogCallback {

    fun onDialogPrimaryClicked(tag: String?, bundle: Bundle?)

    fun onDialogSecondaryClicked(tag: String?, bundle: Bundle?)

    fun onDialogTertiaryClicked(tag: String?, bundle: Bundle?)

    fun onDialogLinkClicked(tag: String?, bundle: Bundle?)

    /** A link inside the body was tapped; the bundle holds its URL under [RenvaLioDialog.Key.KEY_URL]. */
    fun onDialogLinkInDescriptionClicked(tag: String?, bundle: Bundle?)

    fun onDialogDismissed(tag: String?, bundle: Bundle?)
}
