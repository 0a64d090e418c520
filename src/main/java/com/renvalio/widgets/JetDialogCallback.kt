package com.renvalio.widgets

import android.os.Bundle

/**
 * Listener for the actions of a [JetDialog]: the target fragment or the hosting activity
 * implements it. Each call carries the dialog's tag and an optional result bundle.
 */
interface JetDialogCallback {

    fun onPrimaryActionClicked(tag: String?, bundle: Bundle?)

    fun onSecondaryActionClicked(tag: String?, bundle: Bundle?)

    fun onTertiaryActionClicked(tag: String?, bundle: Bundle?)

    fun onLinkActionClicked(tag: String?, bundle: Bundle?)

    /**
     * A link inside the body was tapped; the bundle holds its URL under "KEY_URL".
     */
    fun onLinkInDescriptionClicked(tag: String?, bundle: Bundle?)

    fun onDialogDismissed(tag: String?, bundle: Bundle?)

    /**
     * A dialog that takes input returns it here (the menu's postcode dialog); others don't call it.
     */
    fun onResult(tag: String?, bundle: Bundle?) {}
}
