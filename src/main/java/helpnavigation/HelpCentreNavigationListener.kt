package helpnavigation

/** A screen that can open the help centre about its order. */
interface HelpCentreNavigationListener {
    fun openHelpCentre()
}
