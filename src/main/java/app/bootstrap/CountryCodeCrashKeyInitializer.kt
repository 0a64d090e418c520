/*
 * Copies the injected Country's name into the crash logger's country-code key when startup
 * initialization runs.
 */
package app.bootstrap

import app.config.Country
import app.crashreport.CrashLogger
import startup.Initializer

class CountryCodeCrashKeyInitializer(
    private val crashLogger: CrashLogger,
    private val countryCode: Country
) : Initializer {
    override fun initialize() {
        crashLogger.setCountryCode(countryCode.name)
    }
}
