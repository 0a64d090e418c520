package com.renvalio.serp.screen.ui

import android.view.Menu

/**
 * A host screen that sets its own items of the options menu that a hosted list builds.
 */
interface MenuChangerCallback {
    fun updateMenu(menu: Menu)
}
