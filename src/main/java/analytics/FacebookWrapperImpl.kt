package analytics

import com.facebook.FacebookSdk

/**
 * Turns the Facebook SDK's automatic app events and advertiser id collection on or off.
 */
class FacebookWrapperImpl : FacebookWrapper {

    override fun setTrackingEnabled(enabled: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
    }
}
