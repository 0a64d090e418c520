/*
 * At startup, resets the locale source through its reset call.
 */
package app.bootstrap

import app.locale2.LocaleSource
import startup.Initializer

class AppLocaleInitializer(
    private val appLocaleManager: LocaleSource
) : Initializer {
    override fun initialize() {
        appLocaleManager.reset()
    }
}
