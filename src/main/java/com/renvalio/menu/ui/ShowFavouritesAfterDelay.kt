package com.renvalio.menu.ui

import kotlinx.coroutines.delay

// Waits briefly before showing the favourites dialog.
private suspend fun MenuLandingPageFragment.showFavouritesAfterDelay() {
    // Cancelling the calling coroutine during the 250 ms wait skips the dialog.
    delay(250L)
    FavouritesFragment().show(parentFragmentManager, "FavouritesFragmentTag")
}
