package presenter

import tracking.AddressSearchTracker

/** The address chooser screen's part: where it was opened from, a typed query, backing out. */
class ChooseAddressPresenter(private val searchTracker: AddressSearchTracker) {

    fun setScreen(screen: String) = searchTracker.setReferrer(screen)

    fun onQueryEntered() = searchTracker.trackQueryEntered()

    fun onBackPressed() = searchTracker.trackCancelled()
}
