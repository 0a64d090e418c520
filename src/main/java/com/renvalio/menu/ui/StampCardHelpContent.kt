/*
 * Shows the stamp card help sheet for the given progress, formatting money amounts with the
 * fragment's money formatter.
 */
package com.renvalio.menu.ui

import androidx.compose.runtime.Composable
import data.stampcard.ProgressState
import stampcardhelp.StampCardHelpBottomSheet

@Composable
private fun StampCardHelpContent(progressState: ProgressState, fragment: MenuLandingPageFragment) {
    StampCardHelpBottomSheet(progressState, { fragment.moneyFormatter.format(it) })
}
