package tracking

/**
 * A screen that reports to the crash log when its loading screen is shown.
 */
interface TrackedScreen {

    fun logLoadingScreenShown()
}
