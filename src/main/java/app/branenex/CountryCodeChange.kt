/*
 * Describes a request to move from one country to another, split by how it arose: chosen by the
 * user, detected, or from a deep link. The base class keeps the current country private, so each
 * variant declares its own public copy.
 */
package app.branenex

import android.content.Intent
import app.config.Country

sealed class CountryCodeChange(
		private val currentCountryCode: Country,
		open val  countryCodeToSwitchTo: Country,
) {
	data class UserSelected(
			val currentCountryCode: Country,
			override val countryCodeToSwitchTo: Country,
	) : CountryCodeChange(currentCountryCode, countryCodeToSwitchTo)

	data class Detected(
			val currentCountryCode: Country,
			override val countryCodeToSwitchTo: Country,
	) : CountryCodeChange(currentCountryCode, countryCodeToSwitchTo)

	/**
	 * This is the only variant that also carries an Intent next to the two countries.
	 */
	data class DeepLink(
			val currentCountryCode: Country,
			override val countryCodeToSwitchTo: Country,
			val deepLinkIntent: Intent,
	) : CountryCodeChange(currentCountryCode, countryCodeToSwitchTo)
}
