package analytics

/**
 * The Facebook SDK's analytics switch, which follows the user's consent to optional tracking.
 */
interface FacebookWrapper {

    fun setTrackingEnabled(enabled: Boolean)
}
