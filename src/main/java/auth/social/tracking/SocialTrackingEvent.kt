/*
 * Sign-in steps to track; cancel and error carry the config whose provider gets named.
 */
package auth.social.tracking

import auth.social.providers.SocialProviderConfig

sealed class SocialTrackingEvent {
    object LoginStarted : SocialTrackingEvent()

    data class LoginCancelled(val socialProviderConfig: SocialProviderConfig) : SocialTrackingEvent()

    data class LoginError(val socialProviderConfig: SocialProviderConfig) : SocialTrackingEvent()
}
