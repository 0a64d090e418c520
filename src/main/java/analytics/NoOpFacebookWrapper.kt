package analytics

/**
 * Used where the app has no Facebook app id: there is no SDK to switch.
 */
object NoOpFacebookWrapper : FacebookWrapper {

    override fun setTrackingEnabled(enabled: Boolean) = Unit
}
