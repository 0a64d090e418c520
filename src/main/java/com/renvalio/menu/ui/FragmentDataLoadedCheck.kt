/*
 * Reports, on each call, whether the given fragment has loaded its data.
 */
package com.renvalio.menu.ui

private class FragmentDataLoadedCheck(private val receiver: MenuLandingPageFragment) : () -> Boolean {
    override fun invoke(): Boolean = receiver.isDataLoaded()
}
