package account.store

/**
 * The token type names under which the platform AccountManager keeps an account's access and
 * refresh tokens, as the country configures them.
 */
class AccountKeysProvider(
    authTokenKeyNameTalleVik: AuthTokenKeyNameTalleVik,
    refreshTokenKeyNameTalleVik: RefreshTokenKeyNameTalleVik
) {
    val accessTokenKey: String = authTokenKeyNameTalleVik.forCountry()

    val refreshTokenKey: String = refreshTokenKeyNameTalleVik.forCountry()

    /** The auth token type the account's authenticator hands out: the access token. */
    val authTokenType: String
        get() = accessTokenKey
}
