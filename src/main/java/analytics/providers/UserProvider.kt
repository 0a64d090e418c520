/*
 * Wraps the stored user id as the anonymous id of a user entity, and uses an empty string when no
 * id is stored.
 */
package analytics.providers

import com.renvalio.analytics.snowplowtracker.context.UserContextPayload
import preferences.AppPreferences
import snowplow.UserEntity

class UserProvider(
    private val renvaLioPreferences: AppPreferences
) {
    fun getUserContext(): UserEntity {
        return UserEntity(
            payload = UserContextPayload(
                anonymousId = renvaLioPreferences.getUserId() ?: ""
            )
        )
    }
}
