/*
 * Chooses the AppConfiguration for a country and environment. The country picks a per-country
 * environments object. Its getEnvironments(isDebug) supplies a map from Environment to
 * configuration, and findConfig looks up the requested environment in it. The result is
 * deterministic for a given input triple, and the resolver keeps no state between calls. Every
 * failure surfaces as an exception from findConfig rather than a null result.
 */
package app.config

import app.config2.AustraliaEnvironments
import app.config2.AustriaEnvironments
import app.config2.GermanyEnvironments
import app.config2.IrelandEnvironments
import app.config2.ItalyEnvironments
import app.config2.NewZealandEnvironments
import app.config2.SpainEnvironments
import app.config2.UnitedKingdomEnvironments
import environment.Environment

internal class ConfigResolver {

    /**
     * Falls back to the LIVE entry when the requested environment is absent. For example, asking
     * for an unmapped environment returns the LIVE config. If LIVE is missing too, checkNotNull
     * throws an IllegalStateException whose message names both the country and the environment.
     */
    private fun findConfig(
        configs: Map<Environment, AppConfiguration>,
        countryCode: Country,
        environment: Environment,
    ): AppConfiguration = checkNotNull(
        configs[environment] ?: configs[Environment.LIVE],
    ) { "No config for current $countryCode and $environment" }

    /**
     * isDebug is passed through unchanged, so debug and release builds can get different maps for
     * the same country.
     */
    fun resolveConfig(
        isDebug: Boolean,
        countryCode: Country,
        environment: Environment,
    ): AppConfiguration {
        // This exhaustive when needs a branch for every Country value, so a new country will not
        // compile until its environments source is wired in here.
        return when (countryCode) {
            Country.AT -> {
                findConfig(AustriaEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.AU -> {
                findConfig(AustraliaEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.DE -> {
                findConfig(GermanyEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.ES -> {
                findConfig(SpainEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.IE -> {
                findConfig(IrelandEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.IT -> {
                findConfig(ItalyEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.NZ -> {
                findConfig(NewZealandEnvironments.getEnvironments(isDebug), countryCode, environment)
            }

            Country.UK -> {
                findConfig(UnitedKingdomEnvironments.getEnvironments(isDebug), countryCode, environment)
            }
        }
    }
}
