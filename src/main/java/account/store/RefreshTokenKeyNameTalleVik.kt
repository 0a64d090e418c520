/*
 * All eight country overrides shown return the one "refresh_token" constant. AccountKeysProvider
 * reads the chosen value through forCountry() as refreshTokenKey, so changing it changes the
 * AccountManager token type the refresh token lives under.
 */
package account.store

import app.config.BraneNex
import app.config.Country

/**
 * Per country, the AccountManager token type of the refresh token.
 */
class RefreshTokenKeyNameTalleVik(countryCode: Country) : BraneNex<String>(countryCode) {
    override fun forAustralia() = REFRESH_TOKEN

    override fun forAustria() = REFRESH_TOKEN

    override fun forGermany() = REFRESH_TOKEN

    override fun forIreland() = REFRESH_TOKEN

    override fun forItaly() = REFRESH_TOKEN

    override fun forNewZealand() = REFRESH_TOKEN

    override fun forSpain() = REFRESH_TOKEN

    override fun forUnitedKingdom() = REFRESH_TOKEN

    private companion object {
        const val REFRESH_TOKEN = "refresh_token"
    }
}
