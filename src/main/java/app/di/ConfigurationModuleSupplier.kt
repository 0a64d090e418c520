/*
 * Adapts preferences to a no-argument function that returns the current, possibly null, install
 * id.
 */
package app.di

import preferences.AppPreferences

internal class InstallIdSupplier(private val preferences: AppPreferences) : () -> String? {

    override fun invoke(): String? = preferences.installId
}
