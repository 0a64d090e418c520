/*
 * Reports, on each call, whether the view model says it is offline.
 */
package com.renvalio.menu.ui

import app.menu.viewmodel.MenuViewModel

private class OfflineCheck(
    private val viewModel: MenuViewModel
) : () -> Boolean {

    override fun invoke(): Boolean = viewModel.isOffline()
}
