/*
 * Shows the debug preference screen, injects a set of DebugPreference objects and binds each one
 * after the XML is loaded. While the fragment is resumed it listens to shared preference changes.
 * It forwards each change to the first injected preference with the same key, but only if that
 * preference also implements PreferenceChangeListener.
 */
package com.renvalio.debug

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.core.getProvided
import injection.DaggerDebugComponent
import app.debug.DebugComponent
import javax.inject.Inject
import app.debug.preference.DebugPreference
import app.debug.preference.PreferenceChangeListener
import resources.DebugXml

class DebugFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var debugComponent: DebugComponent

    @Inject
    lateinit var debugPreferences: Set<@JvmSuppressWildcards DebugPreference>

    private fun injectDependencies() {
        // The component is built once per fragment instance; later calls reuse it and only repeat
        // the injection.
        if (!::debugComponent.isInitialized) {
            debugComponent = DaggerDebugComponent.builder()
                .setPreferenceFragment(this)
                    .setContainer(
                    requireActivity().application.getProvided()
                )
                .build()
        }
        debugComponent.inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(DebugXml.debug_preferences)

        injectDependencies()

        // Runs only after injection, because the lateinit set would otherwise throw when read.
        for (preference in debugPreferences) {
            preference.bind()
        }
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A change with a null key or null preferences is dropped before any lookup.
        if (key == null || sharedPreferences == null) return

        // With duplicate keys only the first match is notified; a key with no match, or a matching
        // preference that is not a listener, does nothing.
        val debugPreference = debugPreferences.firstOrNull { key == it.key }
        (debugPreference as? PreferenceChangeListener)
            ?.onSharedPreferenceChanged(sharedPreferences, key)
    }
}
