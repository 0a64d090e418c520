package com.renvalio.widgets

import android.view.Window

/**
 * An activity that owns the status bar colour of its screens: a full-screen dialog tints it to
 * match its toolbar while the toolbar shows and resets it when the toolbar hides; a screen
 * returning to the activity's own content resets the activity's status bar.
 */
interface StatusBarOwner {

    fun tintStatusBar(window: Window?)

    fun resetStatusBar(window: Window?)

    fun reset()
}
