/*
 * A debug list preference for picking the API server environment. bind fills the choices from the
 * injected environments, then selects and shows the stored server. When the value changes, the new
 * server is written to the debug preferences and shown as the summary. The app preferences are
 * then cleared and the activity restarts.
 */
package app.debug.preference

import android.content.SharedPreferences
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.debug.strings.DebugStrings
import environment.Environment
import preferences.AppPreferences
import app.debug.DebugPreferences
import restart.RestartDispatcher

class ApiServerPreference(
    private val fragment: PreferenceFragmentCompat,
    private val environments: Set<Environment>,
    private val restartDispatcher: RestartDispatcher,
    private val debugPreferences: DebugPreferences,
    private val renvaLioPreferences: AppPreferences,
) : DebugPreference(
    fragment,
    DebugStrings.pref_debug_key_api_server
), PreferenceChangeListener {

    private val apiServerPreference = preference as ListPreference

    override fun bind() {
        // The entries are filled first so that loadServer sets its value against a list that is
        // already populated.
        populateServers()
        loadServer()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // When the key holds no string, "Unknown" is used instead; server is null only when
        // preferences is null.
        val server = preferences?.getString(key, "Unknown")
        debugPreferences.edit().putApiServer(server).apply()
        apiServerPreference.summary = server
        // The app preferences are cleared before the restart, so the next start begins without the
        // stored state.
        renvaLioPreferences.clear()
        restartDispatcher.restart(fragment.requireActivity())
    }

    private fun populateServers() {
        val servers = environments.map {
            it.toString()
        }.toTypedArray()

        apiServerPreference.entries = servers
        apiServerPreference.entryValues = servers
    }

    private fun loadServer() {
        val string = debugPreferences.apiServer
        // When no server is stored, the value becomes an empty string, and Environment.LIVE is
        // passed to fromString as the fallback.
        val reference = string.orEmpty()
        val server = Environment.fromString(reference, Environment.LIVE)
        apiServerPreference.value = server.name
        apiServerPreference.summary = apiServerPreference.value
    }
}
