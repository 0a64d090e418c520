package com.renvalio.settings.ui.activity

internal object UpNavigationListener : () -> Boolean {
    /**
     * Returning false leaves the Up event to the caller's default handling.
     */
    override fun invoke(): Boolean = isHandled

    /**
     * Fallback up navigation is never handled here
     */
    private val isHandled = false
}
