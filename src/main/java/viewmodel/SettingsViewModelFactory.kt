/*
 * Builds the settings view model from an injected provider when asked for that class or a
 * supertype of it.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import settings.SettingsViewModel

/** Creates the legacy settings list's view model from its provider. */
class SettingsViewModelFactory(
    private val settingsViewModelProvider: Provider<SettingsViewModel>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails here with IllegalArgumentException, before the unchecked cast.
        require(modelClass.isAssignableFrom(SettingsViewModel::class.java)) { "Unknown ViewModel class $modelClass" }
        @Suppress("UNCHECKED_CAST")
        return settingsViewModelProvider.get() as T
    }
}
