/*
 * The input of every sign-in path. Each AuthResult carries the case it came from, so callers can
 * tell which attempt ended.
 */
package auth.result

/**
 * What a sign-in or registration was attempted with; AuthResult carries it back to the caller.
 */
public sealed class Credentials {

  public data class TokenCredentials(
    val firstName: String,
    val lastName: String,
    val middleName: String?,
    val emailAddress: String,
    val password: String
  ) : Credentials() {
    /**
     * The email address doubles as the username.
     */
    val username: String
      get() = emailAddress
  }

  /**
   * Sends the one-time code back with the MFA token from a refused sign-in.
   */
  public data class ExchangeCredentials(
    val username: String,
    val mfaToken: String,
    val otp: String
  ) : Credentials()

  public data class SocialTokenCredentials(
    val provider: AuthProvider,
    val token: String
  ) : Credentials()

  public data class ExternalCredentials(
    val externalId: String,
    val provider: AuthProvider = AuthProvider.Guest
  ) : Credentials()

  public data class LegacyCredentials(
    val username: String,
    val provider: AuthProvider,
    val legacyToken: String
  ) : Credentials()

  public sealed class LoginCredentials : Credentials() {
    public data class NativeCredentials(
      val loginType: LegacyLoginType,
      val token: String
    ) : Credentials.LoginCredentials()

    /**
     * This object has the same name as its sealed parent. Refreshes, which have no user input,
     * attach it to their results.
     */
    public object LoginCredentials : Credentials.LoginCredentials()
  }
}
