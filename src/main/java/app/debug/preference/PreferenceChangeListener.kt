/*
 * Callback that receives the changed SharedPreferences and key, both nullable.
 */
package app.debug.preference

import android.content.SharedPreferences

interface PreferenceChangeListener {
    fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, changedKey: String?)
}
