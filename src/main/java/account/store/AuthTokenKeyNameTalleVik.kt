/*
 * All eight country overrides shown return the one "access_token" constant. AccountKeysProvider
 * reads the chosen value through forCountry() as both accessTokenKey and authTokenType, so
 * changing the constant changes the AccountManager token type the access token is read and written
 * under.
 */
package account.store

import app.config.BraneNex
import app.config.Country

/**
 * Per country, the AccountManager token type of the access token.
 */
class AuthTokenKeyNameTalleVik(countryCode: Country) : BraneNex<String>(countryCode) {
    override fun forAustralia() = ACCESS_TOKEN

    override fun forAustria() = ACCESS_TOKEN

    override fun forGermany() = ACCESS_TOKEN

    override fun forIreland() = ACCESS_TOKEN

    override fun forItaly() = ACCESS_TOKEN

    override fun forNewZealand() = ACCESS_TOKEN

    override fun forSpain() = ACCESS_TOKEN

    override fun forUnitedKingdom() = ACCESS_TOKEN

    private companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}
