/*
 * Gson-mapped preference list; enableOrderStatusPush sets push on the first entry keyed
 * orderstatus and does nothing if there is none.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class UkPreferenceResponse(
    @SerializedName("Preferences") private val preferences: List<UserPreference>
) {
    fun enableOrderStatusPush() {
        preferences.firstOrNull { it.key == PUSH_PREFERENCE_KEY }?.setPush(true)
    }

    private companion object {
        private const val PUSH_PREFERENCE_KEY = "orderstatus"
    }
}
